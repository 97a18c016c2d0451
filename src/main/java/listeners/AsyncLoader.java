package listeners;

import retrofit2.Call;

/**
 * A running request and the callback told when it is cancelled.
 */
public class AsyncLoader {
    public Call<?> call;
    public Callback callback;

    public interface Callback {
        void onCancelled();
    }
}
