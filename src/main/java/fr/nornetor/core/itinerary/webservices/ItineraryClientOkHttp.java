/*
 * Sends itinerary queries to a remote HTTP API through OkHttp and hands the results back through
 * ItineraryClientCallback. A search serializes the request object to JSON and POSTs it, with its
 * option flags copied into query parameters, while a detail lookup GETs one itinerary by id with
 * every option turned on. Both methods enqueue the call and return it at once, so results and
 * errors arrive later on an OkHttp worker thread. A successful body is parsed with the shared Gson
 * instance from GsonBuilders as a list of itineraries, and transport errors, non-2xx statuses and
 * unreadable bodies are passed to callback.failure.
 */
package fr.nornetor.core.itinerary.webservices;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import fr.nornetor.core.common.webservices.adapters.GsonBuilders;
import fr.nornetor.core.itinerary.Itinerary;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.core.utils.Strings;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ItineraryClientOkHttp implements ItineraryClient
{
    private OkHttpClient client;
    private NornetorApiUrlBuilder urlBuilder;

    /**
     * Creates its own OkHttpClient; passing a shared client to the other constructors lets calls
     * reuse that client's connection pool and dispatcher.
     */
    public ItineraryClientOkHttp()
    {
        this(new OkHttpClient());
    }

    public ItineraryClientOkHttp(OkHttpClient client)
    {
        this(client, new NornetorApiUrlBuilder());
    }

    public ItineraryClientOkHttp(OkHttpClient client, NornetorApiUrlBuilder urlBuilder)
    {
        this.client = client;
        this.urlBuilder = urlBuilder;
    }

    @Override
    public Call loadItineraries(ItineraryRequest itineraryRequest, final ItineraryClientCallback<List<Itinerary>> callback)
    {
        // The problem is reported only when there is a callback to tell; the failure is delivered
        // synchronously, before any request is built, and null is returned in place of a Call.
        if (itineraryRequest == null && callback != null)
        {
            callback.failure(null, new IllegalArgumentException("Parameter 'itineraryRequest' can not be null."));
            return null;
        }

        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        String json = GsonBuilders.getInstance().toJson(itineraryRequest);

        // Each flag becomes its string form through concatenation; single_result is the negation
        // of alternatives, so alternatives true sends single_result=false.
        HttpUrl url = NornetorApiUrlBuilder
                .base()
                .addQueryParameter("geometry", "" + itineraryRequest.geometry)
                .addQueryParameter("instructions", "" + itineraryRequest.instructions)
                .addQueryParameter("elevations", "" + itineraryRequest.elevations)
                .addQueryParameter("single_result", "" + !itineraryRequest.alternatives)
                .addQueryParameter("energy", "" + itineraryRequest.energy)
                .build();

        Request httpRequest = RequestBuilders
                .common()
                .url(url)
                .post(RequestBody.create(MEDIA_TYPE, json))
                .build();

        // enqueue returns immediately, and the returned Call lets the caller cancel the request
        // while it is in flight.
        Call call = client.newCall(httpRequest);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // Network-level errors come without a Response, hence the null first argument.
                if (callback != null)
                {
                    callback.failure(null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                // isSuccessful covers status codes 200 to 299 only.
                if (response.isSuccessful())
                {
                    try
                    {
                        // string() reads the whole body into memory and closes it, so the body can
                        // be consumed only once.
                        String responseData = response.body().string();
                        // The anonymous TypeToken subclass keeps the generic element type that
                        // erasure would lose, so Gson builds Itinerary objects instead of generic
                        // maps.
                        Type listType = new TypeToken<ArrayList<Itinerary>>()
                        {
                        }.getType();
                        ArrayList<Itinerary> itineraryList = GsonBuilders.getInstance().fromJson(responseData, listType);
                        if (callback != null)
                        {
                            callback.success(itineraryList);
                        }
                    }
                    catch (IOException | JsonParseException e)
                    {
                        if (callback != null)
                        {
                            // Read or parse errors keep the original exception as the cause, with
                            // the HTTP status as the message, e.g. "200 : OK".
                            callback.failure(response, new RuntimeException(response.code() + " : " + response.message(), e));
                        }
                    }
                }
                else
                {
                    if (callback != null)
                    {
                        // Non-2xx replies have no cause; the message is the code and reason, e.g.
                        // "404 : Not Found".
                        callback.failure(response, new RuntimeException(response.code() + " : " + response.message()));
                    }
                }
            }
        });

        return call;
    }

    @Override
    public Call loadItineraryDetails(String id, final ItineraryClientCallback<Itinerary> callback)
    {
        // Same early-failure rule as loadItineraries: when Strings.isNullOrEmpty accepts the id
        // and a callback exists, the callback is told synchronously and null is returned.
        if (Strings.isNullOrEmpty(id) && callback != null)
        {
            callback.failure(null, new IllegalArgumentException("Parameter 'id' can not be null."));
            return null;
        }

        // The id is appended as a path segment, which OkHttp percent-encodes, and all four detail
        // options are requested as "true".
        HttpUrl url = NornetorApiUrlBuilder
                .base()
                .addPathSegment(id)
                .addQueryParameter("geometry", "true")
                .addQueryParameter("instructions", "true")
                .addQueryParameter("elevations", "true")
                .addQueryParameter("energy", "true")
                .build();

        // A plain GET with no body, unlike the JSON POST used for searches.
        Request httpRequest = RequestBuilders
                .common()
                .url(url)
                .get()
                .build();

        Call call = client.newCall(httpRequest);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                if (callback != null)
                {
                    callback.failure(null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                if (response.isSuccessful())
                {
                    try
                    {
                        String responseData = response.body().string();
                        Type listType = new TypeToken<ArrayList<Itinerary>>()
                        {
                        }.getType();
                        ArrayList<Itinerary> itineraryList = GsonBuilders.getInstance().fromJson(responseData, listType);
                        // The reply is parsed as a list and only its first element is kept; an
                        // empty list gives success(null) rather than a failure.
                        Itinerary itinerary = null;
                        if (itineraryList.size() > 0)
                        {
                            itinerary = itineraryList.get(0);
                        }
                        if (callback != null)
                        {
                            callback.success(itinerary);
                        }
                    }
                    catch (IOException | JsonParseException e)
                    {
                        if (callback != null)
                        {
                            callback.failure(response, new RuntimeException(response.code() + " : " + response.message(), e));
                        }
                    }
                }
                else
                {
                    if (callback != null)
                    {
                        callback.failure(response, new RuntimeException(response.code() + " : " + response.message()));
                    }
                }
            }
        });

        return call;
    }

}
