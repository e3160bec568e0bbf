/*
 * Gson factory that serialises FavoritePlace by hand. The favourite's own fields sit at the top
 * level of a JSON object, and its ISPlace sits under "place", written with the Gson's own ISPlace
 * adapter. Reading rebuilds a FavoritePlace, fills in defaults for missing fields and sets the
 * place's id to the favourite id. The adapter is wrapped with nullSafe, so a JSON null reads as
 * null and a null favourite writes null.
 */
package com.is.android.favorites.repository.remote.api.adapter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.is.android.favorites.domain.ISPlace;
import com.is.android.favorites.repository.local.db.entity.FavoritePlace;

import java.io.IOException;

/**
 * A favourite place as the favourites service writes it: its favourite id, name, icon, order, type and whether it
 * can be deleted beside its place.
 */
public class FavoritePlaceTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson this factory does not handle the type, so Gson asks the next
        // factory.
        if (!FavoritePlace.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        // The place adapter is fetched once per created adapter from the same Gson, so places
        // follow whatever settings that Gson has.
        final TypeAdapter<ISPlace> placeAdapter = gson.getAdapter(ISPlace.class);
        return (TypeAdapter<T>) new TypeAdapter<FavoritePlace>() {
            @Override
            public void write(JsonWriter out, FavoritePlace favorite) throws IOException {
                out.beginObject();
                out.name("id").value(favorite.getFavoriteId());
                out.name("name").value(favorite.getLabel());
                // A missing icon or type is written as null, or left out, depending on the
                // writer's null setting. Read treats both the same way: the icon becomes STAR and
                // the type stays null.
                out.name("icon").value(favorite.getPicto() == null ? null : favorite.getPicto().name());
                out.name("order").value(favorite.getOrder());
                out.name("type").value(favorite.getType() == null ? null : favorite.getType().name());
                out.name("canBeDeleted").value(favorite.isCanBeDeleted());
                out.name("place");
                placeAdapter.write(out, favorite.getData());
                out.endObject();
            }

            @Override
            public FavoritePlace read(JsonReader in) throws IOException {
                JsonObject json = JsonParser.parseReader(in).getAsJsonObject();
                FavoritePlace favorite = new FavoritePlace();
                // id is required. Without it, json.get returns null, getAsString throws, and the
                // whole read fails.
                favorite.setFavoriteId(json.get("id").getAsString());
                favorite.setLabel(string(json, "name"));
                String icon = string(json, "icon");
                // An icon name that is not an Icon constant makes valueOf throw
                // IllegalArgumentException. "STAR" maps to STAR, and an absent icon also defaults
                // to STAR.
                favorite.setPicto(icon == null ? FavoritePlace.Icon.STAR : FavoritePlace.Icon.valueOf(icon));
                // A missing order reads as 0.
                favorite.setOrder(json.has("order") ? json.get("order").getAsInt() : 0);
                String placeType = string(json, "type");
                // As with the icon, an unknown type name makes valueOf throw, and an absent type
                // gives null.
                favorite.setType(placeType == null ? null : ISPlace.Type.valueOf(placeType));
                // canBeDeleted defaults to true: an absent key gives true, and an explicit false
                // gives false.
                favorite.setCanBeDeleted(!json.has("canBeDeleted") || json.get("canBeDeleted").getAsBoolean());
                // An absent place gives an empty ISPlace rather than null, so the setId below has
                // an object to set.
                ISPlace place = json.has("place") ? placeAdapter.fromJsonTree(json.get("place")) : new ISPlace();
                // a favourite place is known by its place's id
                place.setId(favorite.getFavoriteId());
                favorite.setData(place);
                return favorite;
            }
        }.nullSafe();
    }

    /**
     * Treats an absent key and a JSON null the same way, returning null. Any other primitive is
     * read as a string, so a number such as 3 gives "3".
     */
    private static String string(JsonObject json, String name) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
