/*
 * Builds one Spring context on first use, looks up RouteHandler beans in it, and assembles API
 * definitions and raw HTTP messages that ApiGatewayRunner.transaction turns into a TransactionCus.
 * Tests call api() and message() first, pass them to transaction(), then run a handler from
 * handler() on the result; all callers share the one context once it has started.
 */
package com.garvitix.act.apigw;

import com.garvitix.act.apigw.filter.handler.RouteHandler;
import com.garvitix.act.apigw.filter.model.custom.TransactionCus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * 테스트 공통: ApiGatewayRunner 로 만든 Spring context 의 bean 과 트랜잭션
 */
public class Gateway {

	private static AnnotationConfigApplicationContext context;

	/**
	 * Synchronized so that concurrent callers start the context at most once; an IOException from
	 * start is rethrown unchecked, so callers need no throws clause.
	 */
	public static synchronized AnnotationConfigApplicationContext context() {
		if (context == null) {
			try {
				context = ApiGatewayRunner.start();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return context;
	}

	public static RouteHandler handler(String beanName) {
		return context().getBean(beanName, RouteHandler.class);
	}

	/**
	 * 기본 API 정의 (JSON 입출력, 시스템 SYS001) 에 "key=value" 항목을 덮어쓴다.
	 */
	public static Properties api(String... entries) {
		Properties api = new Properties();
		api.setProperty("apiId", "testApi");
		api.setProperty("sysId", "SYS001");
		api.setProperty("sysNm", "TestSystem");
		api.setProperty("inFmt", "JSON");
		api.setProperty("outFmt", "JSON");
		for (String entry : entries) {
			// Splits at the first '=' only, so "fixAuth=Bearer a=b" sets fixAuth to "Bearer a=b";
			// later entries override the defaults and any earlier entry with the same key.
			api.setProperty(entry.substring(0, entry.indexOf('=')), entry.substring(entry.indexOf('=') + 1));
		}
		return api;
	}

	/**
	 * 시작줄과 헤더(줄바꿈으로 구분), 빈 줄, 그리고 body bytes 로 된 raw HTTP 메시지
	 */
	public static byte[] message(String head, byte[] body) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The line breaks inside head separate the start line from the headers, and the added
		// blank line ends the header block; the head is encoded as ISO-8859-1, while the String
		// overload encodes the body as UTF-8.
		out.writeBytes((head + "\n\n").getBytes(StandardCharsets.ISO_8859_1));
		out.writeBytes(body);
		return out.toByteArray();
	}

	public static byte[] message(String head, String body) {
		return message(head, body.getBytes(StandardCharsets.UTF_8));
	}

	public static TransactionCus transaction(Properties api, byte[] request, byte[] response) {
		return ApiGatewayRunner.transaction(api, request, response);
	}
}
