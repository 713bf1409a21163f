package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

// Stands in for the app's name of the support AlertDialog.Builder (a thin subclass of the real one).
public class o extends AlertDialog.Builder {
    public o(Context context) {
        super(context);
    }

    public o a(int message) {
        setMessage(message);
        return this;
    }

    public o a(CharSequence text, DialogInterface.OnClickListener listener) {
        setPositiveButton(text, listener);
        return this;
    }

    public o b(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog a() {
        return create();
    }
}
