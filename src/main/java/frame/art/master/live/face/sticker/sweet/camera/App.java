package frame.art.master.live.face.sticker.sweet.camera;

import android.app.Application;

import com.squareup.picasso.Picasso;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Picasso.get() takes its context from PicassoProvider, which a host may not create
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // the singleton stays as it is
        }
    }
}
