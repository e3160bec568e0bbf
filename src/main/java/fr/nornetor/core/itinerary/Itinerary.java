package fr.nornetor.core.itinerary;

import java.util.List;

/** A bike itinerary computed by Nornetor: its length (m), duration (s) and turn-by-turn instructions. */
public class Itinerary
{
    public String id;
    /**
     * Whole metres and whole seconds; int fields default to zero, and instructions to null, when
     * never set.
     */
    public int distance;
    public int duration;
    public List<Instruction> instructions;

    /** One manoeuvre: its type (HEAD, TURN_LEFT, TURN_RIGHT, ARRIVE), the heading taken and the distance ridden after it (m). */
    public static class Instruction
    {
        public String type;
        public String direction;
        public int distance;
    }
}
