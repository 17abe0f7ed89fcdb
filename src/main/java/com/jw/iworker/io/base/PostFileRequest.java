/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection and returns a Response made
 * from the connection, or null if any step throws. httpPostFile first signs the request with an
 * OAuth Authorization header, which setHeaders computes over a copy of the parameters taken before
 * optional encryption. It then writes the text parts built by getAddTextParameters from the
 * possibly encrypted map, one part per FileItem, and the closing boundary. Response is built
 * before the finally block disconnects the connection.
 */
package com.jw.iworker.io.base;

import android.graphics.Bitmap;

import com.jw.iworker.IworkerApplication;
import com.jw.iworker.io.oauth.MapToPostParameterList;
import com.jw.iworker.io.oauth.OAuth;
import com.jw.iworker.io.oauth.OAuthToken;
import com.jw.iworker.util.CollectionUtils;
import com.jw.iworker.util.FileUtils;
import com.jw.iworker.util.ImageUtils;
import com.jw.iworker.util.PreferencesUtils;
import com.jw.iworker.util.StringUtils;
import com.jw.iworker.util.msoc.MSOCUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 上传文件
 * 
 *
 */
public class PostFileRequest {
	private static final int CONNECT_TIME_OUT_2G_TIME = 15000; // 连接超时时间
	private static final int READ_TIME_OUT_2G_TIME = 20000; // 读取超时时间
	private static final int CONNECT_TIME_OUT_3G_TIME = 10000; // 连接超时时间
	private static final int READ_TIME_OUT_3G_TIME = 15000; // 读取超时时间

	private static final String HTTP_KEEP_ALIVE = "http.keepAlive";
	public static final String CHARSET = "UTF-8";

	public static final String METHOD_POST = "POST";
	public static final String METHOD_GET = "GET";
	public static final String METHOD_DELETE = "DELETE";
	public static final String POST_MULTIPART_FROM_DATA = "multipart/form-data";
	public static final String POST_PREFIX = "--";
	/**
	 * CRLF separates every multipart header line, the blank line before a body, and the end of
	 * each part.
	 */
	public static final String POST_LINEND = "\r\n";

	public static Response httpPostFile(String strUrl,
			Map<String, Object> postParams, List<FileItem> mFileList) {
		Response res = null;
		HttpURLConnection conn = null;
		BufferedOutputStream dos = null;
		BufferedInputStream is = null;
		try {
			// A null map is rejected here, but the exception is caught below, so the caller gets
			// null rather than a throw.
			if (postParams == null)
				throw new IllegalStateException(
						"The parameter [postParams] must not be Null!");
			// The copy is taken before encryption, so setHeaders signs the plain parameters while
			// the body carries the possibly encrypted ones.
			HashMap<String, Object> postParamsCopy = new HashMap<String, Object>(
					postParams);
			if (MSOCUtil.netIsNeedEncrypt()) {
				postParams = MSOCUtil.shenhuaRequestEncrypt(postParams);
			}
			URL url = null;
			url = new URL(strUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod(PostFileRequest.METHOD_POST);
			setHeaders(strUrl, postParamsCopy, conn, METHOD_POST);
			// The same random value must appear in the Content-Type header, in every part opener
			// and in the closing marker.
			String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
			conn.setRequestProperty("Charsert", CHARSET);
			conn.setRequestProperty("Content-Type",
					PostFileRequest.POST_MULTIPART_FROM_DATA + ";boundary="
							+ BOUNDARY);
			String addText = getAddTextParameters(postParams, BOUNDARY, CHARSET);
			byte[] strNdata = addText.getBytes(CHARSET);
			// The text parts are written first as one block through a 20 KB buffer.
			dos = new BufferedOutputStream(conn.getOutputStream(), 20 * 1024);
			dos.write(strNdata);
			if (!CollectionUtils.isEmpty(mFileList)) {
				int size = mFileList.size();
				for (int i = 0; i < size; i++) {
					StringBuilder sb1 = new StringBuilder();
					FileItem mFileItem = mFileList.get(i);
					String keyname = "";
					if (StringUtils.isNotBlank(mFileItem.getName())) {
						// A name such as photo1.jpg becomes the key photo1, the text before the
						// first dot. Other files use getUpdateTypeFileName. When more than one
						// file is sent and that name is not media, the loop index is appended, so
						// a type name doc at index 2 becomes doc2 and keys stay distinct. A blank
						// file name leaves the key empty.
						if (mFileItem.getName().startsWith("photo")) {// 图片名称去掉扩展名作为key值
							keyname = mFileItem.getName().split("\\.")[0];
						} else {
							keyname = mFileItem.getUpdateTypeFileName();
							if (size > 1 && !keyname.equals("media")) {
								keyname = keyname + i;
							}
						}
					}
					sb1.append(PostFileRequest.POST_PREFIX);
					sb1.append(BOUNDARY);
					sb1.append(PostFileRequest.POST_LINEND);
					sb1.append("Content-Disposition: form-data; name=\""
							+ keyname + "\"; filename=\""
							+ mFileItem.getName() + "\"" // 上传文件key
							+ PostFileRequest.POST_LINEND);
					sb1.append("Content-Type: application/octet-stream; charset="
							+ CHARSET + PostFileRequest.POST_LINEND);
					sb1.append(PostFileRequest.POST_LINEND);
					dos.write(sb1.toString().getBytes(), 0,
							sb1.toString().getBytes().length);
					// Content is taken from the bytes already on the item. Otherwise, if an image
					// URL is set, image items are decoded, scaled and re-encoded, and other items
					// have their bytes loaded from getUrl. An item with neither writes an empty
					// part body.
					if (mFileItem.getContent() != null) {
						dos.write(mFileItem.getContent());
					} else if (StringUtils.isNotBlank(mFileItem.getImageUrl())) {
						if (mFileItem.getTypeUpdate() == FileItem.FILE_IMAGE_TYPE) {// 图片
							Bitmap bitmap = ImageUtils
									.getSuitableBitmap(mFileItem.getImageUrl()
											.startsWith("file://") ? mFileItem
											.getImageUrl().substring(
													"file:/".length())
											: mFileItem.getImageUrl());
							if (bitmap != null) {
								// The bitmap's encoded bytes go into a new item named by the
								// current time, and the bitmap is recycled right after conversion.
								// Only the bytes of the new item are written; the part header was
								// already sent with the original name.
								FileItem mFileI = new FileItem(String
										.valueOf(System.currentTimeMillis()),
										ImageUtils.bitmap2Bytes(bitmap));
								FileUtils.recycleBitmap(bitmap);
								mFileItem = mFileI;
							}
						} else {
							mFileItem.setContentsByUrl(mFileItem.getUrl()); // 继续读取其他类型文件
						}
						dos.write(mFileItem.getContent());
					}
					// Each file part ends with CRLF before the next boundary line.
					dos.write(PostFileRequest.POST_LINEND.getBytes());
					dos.flush();
					sb1.delete(0, sb1.length());
				}
			}

			// The closing delimiter is --boundary-- followed by CRLF, which ends the multipart
			// body.
			byte[] end_data = (PostFileRequest.POST_PREFIX + BOUNDARY
					+ PostFileRequest.POST_PREFIX + PostFileRequest.POST_LINEND)
					.getBytes();
			dos.write(end_data);
			dos.flush();
			// getOutputStream already opened the connection, so this call does nothing further;
			// Response then reads the reply.
			conn.connect();
			res = new Response(conn);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(dos);
			FileUtils.closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
		return res;
	}

	/**
	 * The token pair from preferences is included only when both token and secret are non-blank;
	 * otherwise the header is generated with a null token.
	 */
	private static void setHeaders(String strUrl,
			Map<String, Object> postParams, HttpURLConnection con,
			String httpMethod) {
		OAuth oauth = new OAuth("YOUR_CONSUMER_KEY","YOUR_CONSUMER_SECRET");
		OAuthToken oauthToken = null;
        String mToken =  PreferencesUtils.getToken(IworkerApplication.getInstance().getContext());
        String mTokenSecret =  PreferencesUtils.getTokenSecret(IworkerApplication.getInstance().getContext());
        if( !StringUtils.isBlank(mToken) && !StringUtils.isBlank(mTokenSecret)) {
            oauthToken = new OAuthToken(mToken, mTokenSecret);
        }
		String authorization = oauth.generateAuthorizationHeader(httpMethod, strUrl, MapToPostParameterList.transformMapToList(postParams), oauthToken);
		con.addRequestProperty("Authorization", authorization);
	}

	/**
	 * Each map entry becomes one text part: a boundary line, a Content-Disposition with the key,
	 * text/plain and 8bit headers, a blank line, then the value's string form, where null becomes
	 * the text null. An empty map yields an empty string.
	 */
	private static String getAddTextParameters(Map<String, Object> postParams,
			String boundary, String cahrset) {
		StringBuffer buf = new StringBuffer();
		for (Iterator<Map.Entry<String, Object>> it = postParams.entrySet()
				.iterator(); it.hasNext();) {
			Map.Entry<String, Object> entry = it.next();
			buf.append(PostFileRequest.POST_PREFIX);
			buf.append(boundary);
			buf.append(PostFileRequest.POST_LINEND);
			buf.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + PostFileRequest.POST_LINEND);
			buf.append("Content-Type: text/plain; charset=" + cahrset + PostFileRequest.POST_LINEND);
			buf.append("Content-Transfer-Encoding: 8bit\r\n");
			buf.append(PostFileRequest.POST_LINEND);
			buf.append(entry.getValue());
			buf.append(PostFileRequest.POST_LINEND);
		}
		return buf.toString();
	}
}
