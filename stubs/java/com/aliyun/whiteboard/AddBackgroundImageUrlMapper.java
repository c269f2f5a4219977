/*
 * Stand-in for the Aliyun whiteboard SDK's background-image url mapper (SDK not served here): turns
 * the url given to addBackgroundImage into the one the board shows.
 */
package com.aliyun.whiteboard;

public interface AddBackgroundImageUrlMapper {
    String map(String url);
}
