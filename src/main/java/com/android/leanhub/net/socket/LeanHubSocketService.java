/*
 * Implements the LeanHub socket protocol on fixed-size packet headers. Received headers are
 * decoded into a PacketHeader whose type identifies pulse, login success or login failure, and
 * whose length gives the body size. Outgoing packets are built the same way: a bare header for the
 * ping, and a header plus an encoded JSON body for the device-register login. A failed login also
 * resets SessionState.loginTimestamp to zero.
 */
package com.android.leanhub.net.socket;

import b.x.s;

import d.c.a.f.e.a.PacketBuilder;
import d.c.a.f.e.a.PacketHeader;
import d.c.a.f.e.a.PacketType;
import d.c.a.f.e.c.SessionState;
import d.c.c.a.StringUtils;
import d.g.a.j.Logger;
import d.g.b.e.SocketLogger;
import d.g.b.e.SocketProtocol;

import f.Metadata;
import f.n.b.Intrinsics;

import java.io.UnsupportedEncodingException;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata
public final class LeanHubSocketService extends SocketProtocol {
	/**
	 * 是否心跳包
	 *
	 * @param header 数据包头部
	 * @param body   数据包内容
	 * @return true | false
	 */
	@Override
	public boolean isPulse(byte[] header, byte[] body) {
		Intrinsics.checkNotNullParameter(header, "header");
		Intrinsics.checkNotNullParameter(body, "body");
		// Only the header decides the result; the body is null-checked but never read.
		return PacketHeader.fromBytes(header, ByteOrder.BIG_ENDIAN).getType() == PacketType.Pulse;
	}

	/**
	 * 是否登录成功
	 *
	 * @param header 数据包头部
	 * @param body   数据包内容
	 * @param data   为 true 时记录注册成功日志
	 * @return true | false
	 */
	@Override
	public boolean isLoginSuccess(byte[] header, byte[] body, boolean data) {
		Intrinsics.checkNotNullParameter(header, "header");
		Intrinsics.checkNotNullParameter(body, "body");
		// The data flag only controls logging; the result depends on the header type alone.
		boolean login = (PacketHeader.fromBytes(header, ByteOrder.BIG_ENDIAN).getType() == PacketType.Login);
		if (login && data) {
			SocketLogger.INSTANCE.info( "register device success");
		}
		return login;
	}

	/**
	 * 是否登录失败
	 *
	 * @param header 数据包头部
	 * @param body   数据包内容
	 * @return true | false
	 */
	@Override
	public boolean isLoginFailure(byte[] header, byte[] body) {
		Intrinsics.checkNotNullParameter(header, "header");
		Intrinsics.checkNotNullParameter(body, "body");
		boolean failure = (PacketHeader.fromBytes(header, ByteOrder.BIG_ENDIAN).getType() == PacketType.LoginFail);
		if (failure) {
			SocketLogger.INSTANCE.error("device register fail");
			// This side effect means isLoginFailure is not read-only: each failed-login header
			// zeroes the stored login timestamp.
			SessionState.loginTimestamp = 0L;
		}
		return failure;
	}

	/**
	 * 解析packet包头获取包数据长度
	 *
	 * @param header    数据包头部
	 * @param byteOrder 结果字节存储的顺序
	 * @return 包内容长度
	 */
	@Override
	public int getBodyLength(byte[] header, ByteOrder byteOrder) {
		Intrinsics.checkNotNullParameter(header, "header");
		Intrinsics.checkNotNullParameter(byteOrder, "byteOrder");
		// Unlike the type checks, which always decode big-endian, this decodes with the byte order
		// the caller passes.
		PacketHeader packetHeader = PacketHeader.fromBytes(header, byteOrder);
		if (packetHeader.version != 1) {
			SocketLogger.INSTANCE.warn("receive error data version");
			// A rejected header reports no body. For example, a header with version 2 and length
			// 40 yields 0, not 40, and an UnKnow type does the same.
			return 0;
		}
		if (packetHeader.getType() == PacketType.UnKnow) {
			SocketLogger.INSTANCE.warn("receive error data type");
			return 0;
		}
		SocketLogger.INSTANCE.warn(StringUtils.newStringBuilder("receive data version:").append(packetHeader.version).append(",type:").append(packetHeader.getType()).append(",len:").append(packetHeader.length).toString());
		return packetHeader.length;
	}

	/**
	 * 构造脉冲包数据
	 *
	 * @return 脉冲包数据
	 */
	@Override
	public byte[] buildPing() {
		PacketHeader pingHeader = new PacketHeader();
		// The ping is a header only: typeCode 1 with the other PacketHeader fields left at their
		// defaults, and no body.
		pingHeader.typeCode = 1;
		byte[] data = pingHeader.toBytes(ByteOrder.BIG_ENDIAN);
		return data;
	}

	/**
	 * 构造登录数据包
	 *
	 * @return 登录包数据
	 */
	@Override
	public byte[] buildLoginPacket() throws JSONException {
		PacketBuilder builder = new PacketBuilder();
		// 类型码 2 对应 PacketType.Login
		builder.header.typeCode = 2;
		String deviceInfo = SessionState.deviceInfo;
		// The current time in milliseconds serves as the request sid, so two logins built in the
		// same millisecond share one sid.
		String sid = String.valueOf(System.currentTimeMillis());
		JSONObject object = new JSONObject();
		object.put("sid", sid);
		object.put("need_ack", false);
		object.put("api", "/device/register");
		// A null SessionState.deviceInfo is sent as an empty string, so the data field is always
		// present.
		object.put("data", deviceInfo == null ? "" : deviceInfo);
		String json = object.toString();

		byte[] body = stringToBytes(json);
		if(body == null)
			builder.header.length = 0;
		else {
			builder.body = body;
			// The header length is the byte count of the encoded body, which can differ from the
			// JSON string's character count for non-ASCII text.
			builder.header.length = body.length;
		}
		// The packet is built with the same big-endian order that the type checks decode with.
		return builder.build(ByteOrder.BIG_ENDIAN);
	}

	/*字符串与字节数组互转，日志标签沿用ConvertUtils*/

	@Override
	public String bytesToString(byte[] bytes) {
		String charset = "";
		String result;
		try {
			if (s.w0(charset) || !Charset.isSupported(charset)) {
				charset = "UTF-8";
			}
			result = new String(bytes, charset);
		} catch (UnsupportedEncodingException e) {
			Logger.INSTANCE.error("ConvertUtils", e);
			result = new String(bytes);
		}
		return result;
	}

	public byte[] stringToBytes(String stringData) {
		// This mirrors bytesToString: null input gives null, and an encoding failure falls back to
		// the platform default charset.
		if (stringData == null) return null;
		String charset = "";
		byte[] result;
		try {
			if (s.w0(charset) || !Charset.isSupported(charset)) charset = "UTF-8";
			result = stringData.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			Logger.INSTANCE.error("ConvertUtils", e);
			result = stringData.getBytes();
		}
		return result;
	}

	/**
	 * 数据解析头部长度
	 *
	 * @return 数据包的头部数据长度
	 */
	@Override
	public int getHeaderLength() {
		// The header size is fixed at this many bytes for every packet type.
		return 12;
	}
}
