package app.animation;

/** What AnimationHolderFragment holds to reach its brush canvas (see AnimationController). */
public interface AnimationCallback {
}
