package app.player;

// Zoom d'une vue quand elle prend le focus, puis relais vers le listener suivant.
public final class FocusScaleListener implements android.view.View.OnFocusChangeListener {
    public final float scale; public final android.view.View.OnFocusChangeListener nextListener;
    public FocusScaleListener(float scale, android.view.View.OnFocusChangeListener
            nextListener) { this.scale = scale; this.nextListener = nextListener; }
    @Override
    public final void onFocusChange(android.view.View v, boolean hasFocus) {
        // Losing focus goes back to scale 1, so a view never stays enlarged. The animation lasts
        // 120 ms.
        v.animate().scaleX(hasFocus ? scale : 1f).scaleY(hasFocus ? scale : 1f)
                .setDuration(120).start();
        // Passes the event on, so a listener already on the view keeps working.
        if (nextListener != null) nextListener.onFocusChange(v, hasFocus);
    }
}
