package app.song.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.view.View;
import android.view.ViewGroup;

import com.onesignal.FCMBroadcastReceiver;

import app.core.LoadStatus;
import app.core.ResultCallback;

import widget.WidgetListener;

import recycler.BoundsCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Kind 0 works on the horizontal axis and any other kind on the vertical one. onResult acts only
 * for kind 0. Which methods may be called depends on the owner's type: FCMBroadcastReceiver for
 * onResult, RecyclerView.LayoutManager for the margin methods.
 */
public final class MarginHelper implements WidgetListener, ResultCallback, BoundsCallback {

    public final int kind;

    public final Object owner;

    @Override
    public void onResult(LoadStatus loadStatus) {
        switch (kind) {
            case 0: {
                BroadcastReceiver receiver = (FCMBroadcastReceiver) owner;
                if (loadStatus == null || (!loadStatus.alreadyHandled && !loadStatus.consumed)) {
                    // Result codes and aborts apply only to ordered broadcasts, hence the check.
                    if (receiver.isOrderedBroadcast()) {
                        receiver.setResultCode(Activity.RESULT_OK);
                    }
                } else {
                    // already processed: stop the broadcast from reaching other receivers
                    if (receiver.isOrderedBroadcast()) {
                        // Aborting stops later receivers. The result code is still set for the
                        // sender.
                        receiver.abortBroadcast();
                        receiver.setResultCode(Activity.RESULT_OK);
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Returns the outer end edge. For example, a decorated right of 300 plus a right margin of 8
     * gives 308. The layout params must be RecyclerView.LayoutParams.
     */
    public int getEndWithMargin(View view) {
        switch (kind) {
            case 0: {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return ((RecyclerView.LayoutManager) owner).getDecoratedRight(view) + layoutParams.rightMargin;
            }
            default: {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return ((RecyclerView.LayoutManager) owner).getDecoratedBottom(view) + layoutParams.bottomMargin;
            }
        }
    }

    /**
     * Returns the outer start edge. For example, a decorated left of 16 minus a left margin of 8
     * gives 8.
     */
    public int getStartWithMargin(View view) {
        switch (kind) {
            case 0: {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return ((RecyclerView.LayoutManager) owner).getDecoratedLeft(view) - layoutParams.leftMargin;
            }
            default: {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                return ((RecyclerView.LayoutManager) owner).getDecoratedTop(view) - layoutParams.topMargin;
            }
        }
    }

    /**
     * The usable end inside padding. For example, a width of 1080 minus a right padding of 24
     * gives 1056.
     */
    public int getParentEnd() {
        switch (kind) {
            case 0: {
                RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) owner;
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            }
            default: {
                RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) owner;
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
            }
        }
    }

    public MarginHelper(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
