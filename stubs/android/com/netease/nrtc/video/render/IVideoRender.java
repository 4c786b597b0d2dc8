// Stand-in for the NIM call SDK (not served): a surface that shows a video stream.
package com.netease.nrtc.video.render;

public interface IVideoRender {
}
