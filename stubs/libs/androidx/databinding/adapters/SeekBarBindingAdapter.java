/*
 * Forwards a seek bar's events to optional binding callbacks, and each progress change also
 * notifies the two-way binding listener; unlike the library class, this stub has no progress
 * setter.
 */
package androidx.databinding.adapters;

import android.widget.SeekBar;
import androidx.databinding.InverseBindingListener;

/**
 * Stand-in for data binding's adapters library (androidx.databinding:databinding-adapters, not served here): the
 * seek bar adapter that the app's bindings call, one listener passing the seek bar's events to the callbacks given.
 */
public class SeekBarBindingAdapter {

    public static void setOnSeekBarChangeListener(SeekBar view, final OnStartTrackingTouch start, final OnStopTrackingTouch stop,
            final OnProgressChanged progressChanged, final InverseBindingListener attrChanged) {
        if (start == null && stop == null && progressChanged == null && attrChanged == null) {
            view.setOnSeekBarChangeListener(null);
            return;
        }
        view.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (start != null) start.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (stop != null) stop.onStopTrackingTouch(seekBar);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressChanged != null) progressChanged.onProgressChanged(seekBar, progress, fromUser);
                if (attrChanged != null) attrChanged.onChange();
            }
        });
    }

    public interface OnStartTrackingTouch {
        void onStartTrackingTouch(SeekBar seekBar);
    }

    public interface OnStopTrackingTouch {
        void onStopTrackingTouch(SeekBar seekBar);
    }

    public interface OnProgressChanged {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }
}
