/*
 * Renders each favorite transit line as a row showing a mode icon, a line badge, a title, a
 * disruption icon and an optional monitoring section. isForViewType returns true, so this delegate
 * handles every item of its list. The holder looks its views up once; bindView fills them and
 * attaches the four click listeners passed to the constructor. The monitoring section shows only
 * when time-slot alerting is on; the row then looks for a cached alerting subscription with the
 * same line id and copies the favorite's fields onto that cached Line.
 */
package com.is.android.views.favorites.favoritelines;

import android.graphics.Color;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.calberio.instantbase.model.alerting.AlertingLineSchedules;
import com.calberio.instantbase.model.alerting.AlertingSchedule;
import com.calberio.instantbase.model.disruptions.Disruption;
import com.calberio.instantbase.model.disruptions.DisruptionExtKt;
import com.calberio.instantbase.model.line.Line;
import com.calberio.model.core.data.transport.Modes;
import com.calberio.sdk.tools.Makeup;
import com.is.android.Contents;
import com.is.android.R;
import com.is.android.components.drawable.line.LineIconViewV2;
import com.is.android.components.view.ModeIconView;
import com.is.android.domain.alerting.AlertingCompat;
import com.is.android.favorites.repository.local.domain.IFavoriteLine;
import com.is.android.sharedextensions.StringsKt;
import com.is.android.tools.StringTools;
import com.is.android.views.disruptions.monitoring.MonitoringDaysSectionLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FavoriteLineAdapterDelegate extends AdapterDelegate<List<IFavoriteLine>> {

    private LayoutInflater inflater;
    private View.OnClickListener onFavoriteMenuClickListener;
    private View.OnClickListener onFavoriteDisruptionsClickListener;
    private View.OnClickListener onFavoriteScheduleClickListener;
    private View.OnClickListener onFavoriteMonitoringClickListener;

    /**
     * The constructor takes its listeners in the order disruptions, schedule, menu, monitoring,
     * while bindView takes menu, disruptions, monitoring, schedule; callers must pass them in the
     * constructor's order.
     */
    FavoriteLineAdapterDelegate(LayoutInflater inflater, View.OnClickListener onFavoriteDisruptionsClickListener, View.OnClickListener onFavoriteScheduleClickListener, View.OnClickListener onFavoriteMenuClickListener, View.OnClickListener onFavoriteMonitoringClickListener) {
        this.inflater = inflater;
        this.onFavoriteDisruptionsClickListener = onFavoriteDisruptionsClickListener;
        this.onFavoriteScheduleClickListener = onFavoriteScheduleClickListener;
        this.onFavoriteMenuClickListener = onFavoriteMenuClickListener;
        this.onFavoriteMonitoringClickListener = onFavoriteMonitoringClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = inflater.inflate(R.layout.favorites_lines_item_line, parent, false);
        return new FavoriteLineHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull List<IFavoriteLine> items, int position, @NonNull RecyclerView.ViewHolder vh, @NonNull List<Object> payloads) {
        FavoriteLineHolder favoriteLineHolder = (FavoriteLineHolder) vh;
        IFavoriteLine favoriteLine = items.get(position);

        // A null entry is skipped without binding.
        if (favoriteLine == null) return;

        favoriteLineHolder.bindView(favoriteLine, onFavoriteMenuClickListener, onFavoriteDisruptionsClickListener, onFavoriteMonitoringClickListener, onFavoriteScheduleClickListener);
    }


    @Override
    public boolean isForViewType(@NonNull List<IFavoriteLine> items, int position) {
        // Accepts every position, so this delegate is meant to be the only one for its list.
        return true;
    }

    public static class FavoriteLineHolder extends RecyclerView.ViewHolder {

        LineIconViewV2 lineIconViewV2;
        ModeIconView modeIconView;
        View menuView;
        TextView stopName;

        View disruptionsLayout;
        ImageView disruptionsIcon;

        View monitoringsLayout;
        ImageView monitoringIcon;
        TextView monitoringLabel;

        View schedulesLayout;

        /**
         * Views are found once per holder, so each bind only updates them.
         */
        FavoriteLineHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            menuView = itemView.findViewById(R.id.menu);
            modeIconView = itemView.findViewById(R.id.mode_icon_view);
            lineIconViewV2 = itemView.findViewById(R.id.line_icon_view);
            stopName = itemView.findViewById(R.id.stop_name);

            disruptionsLayout = itemView.findViewById(R.id.disruptions_layout);
            disruptionsIcon = itemView.findViewById(R.id.disruption_icon);

            monitoringsLayout = itemView.findViewById(R.id.monitorings_layout);
            monitoringIcon = itemView.findViewById(R.id.monitoring_icon);
            monitoringLabel = itemView.findViewById(R.id.monitoring_label);

            schedulesLayout = itemView.findViewById(R.id.schedules_layout);
        }

        public void bindView(IFavoriteLine favoriteLine, View.OnClickListener onFavoriteMenuClickListener, View.OnClickListener onFavoriteDisruptionsClickListener, View.OnClickListener onFavoriteMonitoringClickListener, View.OnClickListener onFavoriteScheduleClickListener) {

            modeIconView.build(Modes.Companion.fromEnum(favoriteLine.getMode().name()));
            // The spoken description is the mode name followed by a space and the line's short
            // name.
            modeIconView.setContentDescription(favoriteLine.getMode().name() + " " + favoriteLine.getsName());
            // Grey and black are passed as fallback background and text colors for the badge.
            lineIconViewV2.build(
                    favoriteLine.getId(),
                    StringsKt.parseColor(favoriteLine.getColor(), Color.parseColor("#E0E0E0")),
                    StringsKt.parseColor(favoriteLine.getTextColor(), Color.parseColor("#000000")),
                    favoriteLine.getsName(),
                    favoriteLine.getImageTimestamp(),
                    favoriteLine.getImageName()
            );

            stopName.setText(getTitle(favoriteLine));

            // getDisruptionIconResId also sets the icon's content description as a side effect.
            disruptionsIcon.setImageResource(getDisruptionIconResId(favoriteLine.getId()));

            if (AlertingCompat.hasTimeSlotAlertingEnabled()) {
                monitoringsLayout.setVisibility(View.VISIBLE);
                monitoringsLayout.setOnClickListener(onFavoriteMonitoringClickListener);

                AlertingLineSchedules alertingSchedule = null;
                // Takes the first cached subscription whose line id equals the favorite's id,
                // ignoring case, then stops searching.
                for (AlertingLineSchedules alertingLineSchedules : AlertingCompat.getCachedSubscriptionsLineSchedules()) {
                    Line line = alertingLineSchedules.getLine();
                    if (line.getId().equalsIgnoreCase(favoriteLine.getId())) {
                        alertingSchedule = alertingLineSchedules;

                        // FavoriteLine -> Line
                        line.setSubnetworkname(favoriteLine.getSubnetworkName());
                        line.setColor(favoriteLine.getColor());
                        line.setTextcolor(favoriteLine.getTextColor());
                        line.setColor(favoriteLine.getColor());
                        // The mode is copied only when present; the other favorite fields are
                        // copied onto the cached Line unconditionally.
                        if (favoriteLine.getMode() != null) {
                            line.setMode(favoriteLine.getMode().name());
                        }
                        line.setSname(favoriteLine.getsName());
                        line.setLname(favoriteLine.getlName());

                        break;
                    }
                }

                // A matching subscription shows its schedule label and the notifications-on icon;
                // no match clears the label and shows the notifications-off icon.
                if (alertingSchedule != null) {
                    monitoringLabel.setText(getMonitoringLabel(alertingSchedule.getSchedules()));
                    monitoringIcon.setImageResource(R.drawable.ic_notifications_on);
                } else {
                    monitoringLabel.setText("");
                    monitoringIcon.setImageResource(R.drawable.ic_notifications_off);
                }
            } else {
                monitoringsLayout.setVisibility(View.GONE);
            }

            // The same listener instances are set on every row, so each listener must work out its
            // row from the clicked view.
            menuView.setOnClickListener(onFavoriteMenuClickListener);
            disruptionsLayout.setOnClickListener(onFavoriteDisruptionsClickListener);
            schedulesLayout.setOnClickListener(onFavoriteScheduleClickListener);
        }

        private int getDisruptionIconResId(String lineId) {
            // Asks the shared lines disruption manager for the highest-priority disruption on this
            // line; with none, the valid icon is shown instead of the disruption's own drawable.
            Disruption disruption = Contents.get().getLinesDisruptionManager().getSpecificHighestPriorityDisruptionByLineId(lineId);
            if (disruption == null) {
                disruptionsIcon.setContentDescription(itemView.getResources().getString(R.string.line_no_disruption));
                return R.drawable.ic_valid;
            } else {
                disruptionsIcon.setContentDescription(itemView.getResources().getString(R.string.line_disruption));
                return DisruptionExtKt.getDrawable(disruption);
            }
        }

        private String getMonitoringLabel(List<AlertingSchedule> trafficMonitoring) {
            // No schedules give a null label, and a single schedule gives the title of its own
            // days.
            switch (trafficMonitoring.size()) {
                case 0: {
                    return null;
                }
                case 1: {
                    return MonitoringDaysSectionLayout.getSectionTitle(MonitoringDaysSectionLayout.toWeekString(trafficMonitoring.get(0).getDays()));
                }
                default: {
                    // Détermine si on a un lundi à vendredi avec le samedi et le dimanche
                    Set<String> weekStringSet = new HashSet<>();
                    // The set removes duplicate day patterns; with two or more schedules, if both
                    // patterns checked below are present, the full-week title is used.
                    for (AlertingSchedule schedule : trafficMonitoring) {
                        weekStringSet.add(MonitoringDaysSectionLayout.toWeekString(schedule.getDays()));
                    }
                    if (weekStringSet.contains("1111100") && weekStringSet.contains("0000011")) {
                        return MonitoringDaysSectionLayout.getSectionTitle("1111111");
                    } else {
                        // Fallback sur la première sectionTitle si aucun cas particulier trouvé
                        return MonitoringDaysSectionLayout.getSectionTitle(MonitoringDaysSectionLayout.toWeekString(trafficMonitoring.get(0).getDays()));
                    }
                }
            }
        }

        @Nullable
        private CharSequence getTitle(IFavoriteLine mLine) {
            // A title is built only when the long name is non-empty; otherwise null is returned.
            Spannable text = null;
            if (StringTools.isNotEmpty(mLine.getlName())) {
                // The separator and subnetwork name are added only together: long name A with
                // subnetwork B gives "A - B", with B colored grey, while an empty subnetwork gives
                // just "A".
                String separator = StringTools.isNotEmpty(mLine.getSubnetworkName()) ? " - " : "";
                Makeup.PartialMakeup partialMakeup = Makeup
                        .create()
                        .append(mLine.getlName())
                        .append(separator);

                if (StringTools.isNotEmpty(mLine.getSubnetworkName())) {
                    partialMakeup.append(mLine.getSubnetworkName())
                            .color(stopName.getContext().getResources().getColor(R.color.grey_roadmap));
                }

                text = partialMakeup.apply();
            }
            return text;
        }
    }
}
