/*
 * Wraps a Kotlin function as a LiveData observer, handing every emitted value, as is, to the
 * stored callback.
 */
package app.cloud.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class SelectorObserverFour implements Observer {
    public final Function1 callback;
    /**
     * Selects the branch in onChanged; 0 to 4 each have a case, and any other number, such as 9 or
     * -1, goes to the default, which does the same thing.
     */
    public final int selector;

    public SelectorObserverFour(int selector, Function1 callback) {
        this.selector = selector;
        this.callback = callback;
    }

    /**
     * Whatever the callback returns is ignored.
     */
    @Override
    public final void onChanged(Object t) {
        int selector = this.selector;
        Function1 callback = this.callback;
        // Each selector value stands for one call site; every branch forwards the value to the callback.
        switch (selector) {
            case 0: {
                callback.invoke(t);
                return;
            }
            case 1: {
                callback.invoke(t);
                return;
            }
            case 2: {
                callback.invoke(t);
                return;
            }
            case 3: {
                callback.invoke(t);
                return;
            }
            case 4: {
                callback.invoke(t);
                return;
            }
            default: {
                callback.invoke(t);
            }
        }
    }
}
