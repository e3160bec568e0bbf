package fr.nornetor.core.itinerary.webservices;

import okhttp3.HttpUrl;

/** The address of the Nornetor itinerary service; the app sets it (its own server's). */
public class NornetorApiUrlBuilder
{
    private static String baseUrl;

    public static void setBaseUrl(String url)
    {
        baseUrl = url;
    }

    public static HttpUrl.Builder base()
    {
        return HttpUrl.get(baseUrl).newBuilder();
    }
}
