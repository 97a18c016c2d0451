package listeners;

import retrofit2.Call;

/**
 * A running request and the callback told when it is cancelled.
 */
public class AsyncLoader {
    public Call<?> call;
    public Callback callback;

    public AsyncLoader(Call<?> call, Callback callback) {
        this.call = call;
        this.callback = callback;
    }

    public interface Callback {
        void onCancelled();
    }
}
