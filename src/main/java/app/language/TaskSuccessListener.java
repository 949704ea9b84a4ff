/*
 * Adapts a Play Core task success callback to a Kotlin Function1 by passing the task result
 * straight to the callback. Both kinds behave the same; kind only selects between two identical
 * helpers.
 */
package app.language;

import com.google.android.play.core.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

import app.util.Checks;

public final class TaskSuccessListener implements OnSuccessListener {

    public final int kind;
    /**
     * Typed as Function1, but the constructor only ever fills it with an UpdateInfoCallback, whose
     * invoke casts the result to AppUpdateInfo.
     */
    public final Function1 callback;

    public TaskSuccessListener(UpdateInfoCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object obj) {
        switch (kind) {
            case 0:
                onMainActivitySuccess(callback, obj);
                break;
            default:
                onDrawerSuccess(callback, obj);
                break;
        }
    }

    private static void onMainActivitySuccess(Function1 function1, Object result) {
        Checks.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(result);
    }

    private static void onDrawerSuccess(Function1 function1, Object result) {
        Checks.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(result);
    }
}
