package app.player;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens written in Java: an AppCompat activity, as the app theme is AppCompat.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
