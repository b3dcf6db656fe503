// Stand-in for the camera SDK player's decoded video frame (com.manniu.player.video of the maker's
// SDK), handed to a surface that draws it.
package com.manniu.player.video;

public class VideoBean {
}
