/*
 * Builds a LiveMessage from a header and a body, each filled through a lazily created helper, or
 * starts from a message decoded from Base64 text. It also converts the result back to URL-encoded
 * Base64. build() copies each helper's output over the header and body already on the builder.
 */
package cn.valrerex.struct.protobuf.helper;

import cn.valrerex.struct.protobuf.LiveMessageProto.LiveMessage;
import cn.valrerex.struct.protobuf.LiveMessageProto.LiveMessage.Builder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import net.iharder.Base64;

public class LiveMessageHelper implements Helper<LiveMessage> {
	private Builder build = null;
	private LiveHeaderHelper liveHeaderHelper = null;
	private LiveBodyHelper liveBodyHelper = null;

	public LiveMessageHelper() {
		build = LiveMessage.newBuilder();
	}

	/**
	 * Expects plain Base64 without URL encoding. On a decoding or parse failure it prints the
	 * stack trace and keeps the builder empty, so the helper still works but starts blank.
	 */
	public LiveMessageHelper(String content) {
		try {
			build = LiveMessage.newBuilder();
			LiveMessage tempBean = LiveMessage.parseFrom(Base64.decode(content));
			build.setHeader(tempBean.getHeader());
			build.setBody(tempBean.getBody());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public LiveHeaderHelper header() {
		if (liveHeaderHelper == null) {
			liveHeaderHelper = new LiveHeaderHelper();
		}
		return liveHeaderHelper;
	}

	public LiveBodyHelper body() {
		if (liveBodyHelper == null) {
			liveBodyHelper = new LiveBodyHelper();
		}
		return liveBodyHelper;
	}

	@Override
	public LiveMessage build() {
		if (build != null) {
			// A helper created after the decoding constructor replaces the decoded header or body
			// as a whole, not field by field.
			if (liveHeaderHelper != null) {
				build.setHeader(liveHeaderHelper.build());
			}
			if (liveBodyHelper != null) {
				build.setBody(liveBodyHelper.build());
			}
			return build.build();
		}
		return null;
	}


	public String toStringWithBase64(){
		LiveMessage lm = build();
		if(lm!=null){
			byte[] temp = build.build().toByteArray();
			try {
				return URLEncoder.encode(Base64.encodeBytes(temp),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public static LiveMessage fromStringWithBase64(String content) throws IOException{
		return LiveMessage.parseFrom(Base64.decode(URLDecoder.decode(content,"UTF-8")));
	}

	public static LiveMessage fromStringWithBase64NotUrlEncode(String content) throws IOException{
		return LiveMessage.parseFrom(Base64.decode(content));
	}
	/**
	 * Decodes a sample raw Base64 message and prints its text form.
	 */
	public static void main(String[] args) throws Exception {
		LiveMessage lm=fromStringWithBase64NotUrlEncode("ggEFCAqAAQKKAV+CASAxNWI5MzZlODY4ZmMxYzNlZWMxNzgzODA1NDk1YzQxZaIBOYMDk1MzE5MDAwMDAwMDAwMDAyNTU4MQ==");
		System.out.println(lm);
	}
}
