/*
 * Unity game screen without a title bar; the window feature is requested before super.onCreate
 * builds the window.
 */
package ball.sort.color.puzzle.games;

import android.os.Bundle;
import android.view.Window;

import com.common.common.UserApp;
import com.unity3d.player.UnityActivity;

public class GameAct extends UnityActivity {
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        UserApp.curApp().isRestored();

    }
}
