// Stand-in for the cocos2d-x engine's activity: no engine is rebuilt here. It only hands
// the screen to onCreateView(), as the engine does when it starts.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Result dropped here; cocos2d-x shows it on screen.
        onCreateView();
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
