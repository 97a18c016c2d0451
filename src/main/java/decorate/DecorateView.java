package decorate;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;

import com.bramerel.frame.collageFunction.textsticker.BaseData;

/**
 * Base of the movable text and image stickers: a view drawn through the matrix of its data.
 */
public abstract class DecorateView extends View {
    public boolean decorateViewSelected;
    public DataCallback touchUpCallback;

    public DecorateView(Context context) {
        super(context);
    }

    public abstract BaseData getData();

    public abstract void setMatrix(Matrix matrix);

    public boolean isDecorateViewSelected() {
        return decorateViewSelected;
    }

    public void setDecorateViewSelected(boolean selected) {
        decorateViewSelected = selected;
    }

    /**
     * The callback gets the sticker's data at the end of every touch gesture.
     */
    public void setOnDecorateViewTouchUp(DataCallback callback) {
        touchUpCallback = callback;
    }

    public interface DataCallback {
        void onDataLoaded(BaseData data);
    }
}
