/*
 * Holds one community row's views and fills them from a CommunityModel: the name as text, the logo
 * loaded asynchronously by Coil into the image view, and a check mark shown only when the user
 * belongs to that community.
 */
package com.is.android.views.communities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;

import com.is.android.R;

public class CommunityViewHolder extends RecyclerView.ViewHolder {

    TextView communityName;
    ImageView communityLogo;
    ImageView checkButton;

    CommunityViewHolder(View itemView) {
        super(itemView);
        communityName = itemView.findViewById(R.id.card_community_txt);
        communityLogo = itemView.findViewById(R.id.card_community_img);
        checkButton =  itemView.findViewById(R.id.check_button);
    }

    public void bind(final CommunityModel communityModel) {
        communityName.setText(communityModel.getCommunity().getName());

        ImageRequest imageRequest = new ImageRequest.Builder(itemView.getContext())
                .data(communityModel.getCommunity().getImageUrl())
                .target(communityLogo)
                .build();
        // The request targets the logo view, so Coil writes the image into it when loading
        // finishes.
        Coil.imageLoader(imageRequest.getContext()).enqueue(imageRequest);

        if(communityModel.userHasThisCommunity()){
            checkButton.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not
            // they are checked.
            checkButton.setVisibility(View.INVISIBLE);
        }

    }
}
