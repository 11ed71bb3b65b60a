/*
 * Launch screen that opens the game activity whether initialization succeeds or fails. On failure
 * it skips the launch if this activity is already finishing.
 */
package ball.sort.color.puzzle.games;

import com.common.common.UserApp;
import com.common.game.WelcomeGameAct;

/**
 * 应用启动页
 */
public class StartAct extends WelcomeGameAct
{
    @Override
    public void initSuccess()
    {
        UserApp.startActivityNoAnima(this, GameAct.class, true, null);
    }

    @Override
    public void initFail()
    {
        if(isFinishing()){
            return;
        }
        UserApp.startActivityNoAnima(this, GameAct.class, true, null);
    }
}
