// Stand-in for one of SpinKit's loading drawables: the plain circle of Sprite.
package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class ChasingDots extends Sprite {
}
