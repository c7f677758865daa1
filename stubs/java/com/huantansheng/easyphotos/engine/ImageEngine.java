/* Stand-in for EasyPhotos' ImageEngine: the album loader the app passes in; the stand-in album is the platform picker, which needs none. */
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
