package com.valrerex.foundation.params;

/**
 * What is saved for a like-minded chat group.
 */
public class LikemindedSaveParams {
}
