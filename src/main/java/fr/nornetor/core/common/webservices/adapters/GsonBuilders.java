package fr.nornetor.core.common.webservices.adapters;

import com.google.gson.Gson;

/** The Gson of the Nornetor web services. */
public final class GsonBuilders
{
    private static final Gson INSTANCE = new Gson();

    private GsonBuilders()
    {
    }

    public static Gson getInstance()
    {
        return INSTANCE;
    }
}
