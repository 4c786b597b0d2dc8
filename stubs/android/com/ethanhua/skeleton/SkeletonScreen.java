// Stand-in for skeleton (com.ethanhua, not served): SkeletonScreen, placeholder rows shown until hide().
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void hide();
}
