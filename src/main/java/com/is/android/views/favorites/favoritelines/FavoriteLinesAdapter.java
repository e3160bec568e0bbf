package com.is.android.views.favorites.favoritelines;

import androidx.annotation.Nullable;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;

import java.util.ArrayList;
import java.util.List;

/** The favourite lines of the list, in their order. */
public class FavoriteLinesAdapter extends ListDelegationAdapter<List<IFavoriteLine>> {

    FavoriteLinesAdapter(AdapterDelegatesManager<List<IFavoriteLine>> manager, List<IFavoriteLine> items) {
        super(manager);
        setItems(items);
    }

    /** The line at [position], null out of the list. */
    @Nullable
    public IFavoriteLine getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /** Takes [line] out of the list. */
    public void removeItem(IFavoriteLine line) {
        int position = items.indexOf(line);
        if (position < 0) return;
        List<IFavoriteLine> left = new ArrayList<>(items);
        left.remove(position);
        setItems(left);
        notifyItemRemoved(position);
    }
}
