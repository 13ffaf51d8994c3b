/*
 * Wraps one track's metadata record and exposes it through the ITrackInfo getters. The track type
 * is stored separately and set by setTrackType; getInfoInline labels 0 as video, 1 as audio, 2 as
 * timed text and 3 as subtitle. Video getters return null or 0 unless the type is 0, and audio
 * getters return 0 unless it is 1. Language and name fall back to "und". getInfoInline builds the
 * one-line text that toString wraps in the class name.
 */
package com.ixvevik.player.misc;

import android.text.TextUtils;

import com.ixvevik.player.MediaMeta;

public class PlayerTrackInfo implements ITrackInfo {
  /**
   * Stays -1 until setTrackType is called; while it is -1 every type-gated getter returns its
   * default and getInfoInline prints UNKNOWN.
   */
  private int trackType = -1;
  private MediaMeta.TrackMeta mediaInfo;

  public PlayerTrackInfo(MediaMeta.TrackMeta mediaInfo) {
    this.mediaInfo = mediaInfo;
  }

  public void setMediaInfo(MediaMeta.TrackMeta mediaInfo) {
    this.mediaInfo = mediaInfo;
  }

  /**
   * Builds a new StreamTrackFormat around whatever metadata is held at the moment of the call.
   */
  public TrackFormat snapshot() {
    return new StreamTrackFormat(this.mediaInfo);
  }

  @Override
  public String getLanguage() {
    // Returns "und" both when no metadata is set and when the language is null or empty; name
    // below follows the same rule.
    if (mediaInfo != null && !TextUtils.isEmpty(mediaInfo.language)) {
      return mediaInfo.language;
    }
    return "und";
  }

  @Override
  public String getName() {
    if (mediaInfo != null && !TextUtils.isEmpty(mediaInfo.name)) {
      return mediaInfo.name;
    }
    return "und";
  }
  
  /**
   * This getter, getAudioIndex and getTrackIndex read mediaInfo directly, so they require metadata
   * to be set.
   */
  @Override
  public boolean getTrackIsdolby() {
	  return mediaInfo.isDolby;
  }
  @Override
  public int getAudioIndex() {
    return mediaInfo.audioIndex;
  }
  @Override
  public int getTrackType() {
    return trackType;
  }

  @Override
  public int getTrackIndex() {
    return mediaInfo.index;
  }

  @Override
  public String getCodecName() {
    return (mediaInfo != null) ? mediaInfo.getCodecName() : null;
  }

  @Override
  public String getVideoFrameRate() {
    // Video values are reported only for type 0; for example, an audio track returns null here
    // even when its metadata holds a frame rate.
    if (mediaInfo == null || getTrackType() != 0) {
      return null;
    }
    return mediaInfo.getFrameRate();
  }

  @Override
  public String getVideoResolution() {
    if (mediaInfo == null || getTrackType() != 0) {
      return null;
    }
    return mediaInfo.getResolution();
  }

  @Override
  public int getRotation() {
    if (mediaInfo == null || getTrackType() != 0) {
      return 0;
    }
    return mediaInfo.getRotation();
  }

	@Override
	public int getAudioChannels() {
		// Audio fields are returned only when the type is 1, so a video track reports 0 channels.
		if(mediaInfo == null || 1 != getTrackType()){
			return 0;
		}
		return mediaInfo.audioChannels;
	}

	@Override
	public int getAudioType() {
		if(mediaInfo == null || 1 != getTrackType()){
			return 0;
		}
		return mediaInfo.audioType;
	}

	@Override
	public int getAudioSampleRate() {
		if(mediaInfo == null || 1 != getTrackType()){
			return 0;
		}
		return mediaInfo.sampleRate;
	}
	
  public void setTrackType(int type) {
    this.trackType = type;
  }

  @Override
  public String toString() {
    return this.getClass().getSimpleName() + "{" + getInfoInline() + "}";
  }

  @Override
  public String getInfoInline() {
    // The video and audio branches read mediaInfo directly and need metadata to be present. The
    // audio branch's calls to the gated getters always pass because the type is 1 there.
    StringBuilder out = new StringBuilder(128);

    switch (trackType) {
      case 0:
        out.append("VIDEO");
        out.append(" index: ");
        out.append(getTrackIndex());
        out.append(", codecName: ");
        out.append(mediaInfo.getCodecName());
        out.append(", resolution: ");
        out.append(mediaInfo.getResolution());
        out.append(", fps: ");
        out.append(mediaInfo.getFrameRate());
        break;

      case 1:
        out.append("AUDIO");
        out.append(" index: ");
        out.append(getTrackIndex());
        out.append(", codecName: ");
        out.append(mediaInfo.getCodecName());
        out.append(", sampleRate: ");
        out.append(mediaInfo.getSampleRateText());
        out.append(", language: ");
        out.append(getLanguage());
        out.append(", name: ");
        out.append(getName());
        out.append(", channels: ");
        out.append(getAudioChannels());
        out.append(", type: ");
        out.append(getAudioType());
        out.append(", isDolby: ");
        out.append(getTrackIsdolby());
        out.append(", getAudioIndex: ");
        out.append(getAudioIndex());
        break;

      case 2:
        out.append("TIMEDTEXT");
        out.append(" index: ");
        out.append(getTrackIndex());
        out.append(", language: ");
        out.append(getLanguage());
        out.append(", name: ");
        out.append(getName());
        break;

      // Subtitle tracks print only their label, with no index or language.
      case 3:
        out.append("SUBTITLE");
        break;

      default:
        out.append("UNKNOWN");
        break;
    }
    return out.toString();
  }
}
