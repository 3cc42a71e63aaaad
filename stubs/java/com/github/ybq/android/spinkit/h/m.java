// Stand-in for one of SpinKit's loading drawables: the plain circle of f_2.
package com.github.ybq.android.spinkit.h;

import com.github.ybq.android.spinkit.g.f_2;

public class m extends f_2 {
}
