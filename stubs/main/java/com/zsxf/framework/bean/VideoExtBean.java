// Stand-in for the maker's client framework (com.zsxf.framework): a video with the fields the watch history keeps.
package com.zsxf.framework.bean;

public class VideoExtBean extends VideoInfoBean {
}
