package fr.nornetor.core.itinerary;

import java.util.List;

/** An itinerary search: its waypoints (departure first, arrival last), the bike and the cyclist's profile, and what to compute. */
public class ItineraryRequest
{
    public List<Waypoint> waypoints;
    public String bikeType;
    public String profile;
    public transient boolean geometry;
    public transient boolean instructions;
    public transient boolean elevations;
    public transient boolean alternatives;
    public transient boolean energy;

    public static class Waypoint
    {
        public double latitude;
        public double longitude;

        public Waypoint(double latitude, double longitude)
        {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
