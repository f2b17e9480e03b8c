// Stand-in for the API gateway's part (stubs/, see README): not the gateway itself.
package com.garvitix.act.apigw;

import com.garvitix.act.apigw.api.db.entity.AdmApiDply;
import com.garvitix.act.apigw.api.db.entity.Atrib;
import com.garvitix.act.apigw.filter.handler.RouteHandler;
import com.garvitix.act.apigw.filter.handler.custom.common.ApiErrorHandler;
import com.garvitix.act.apigw.filter.handler.custom.util.Constants;
import com.garvitix.act.apigw.filter.model.custom.CommonCus;
import com.garvitix.act.apigw.filter.model.custom.RequestCus;
import com.garvitix.act.apigw.filter.model.custom.ResponseCus;
import com.garvitix.act.apigw.filter.model.custom.TransactionCus;
import com.garvitix.act.apigw.system.SystemFactory;
import com.garvitix.act.apigw.system.db.entity.AdmSys;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.io.support.ResourcePropertySource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.util.UriComponentsBuilder;
import org.springframework.web.util.UriUtils;

/**
 * API gateway 의 역할을 대신하는 실행기(stand-in runner doing the API gateway's part).
 * 설정 파일로 핸들러 bean 을 만들어 init() 하고, API 정의 / HTTP 요청 / (선택) endpoint 응답 파일로
 * 트랜잭션을 만들어 REQ.ApiInputParser, RES.KtApiOutputParser, 실패 시 Err.ApiErrorHandler 를 실행한다.
 * usage: ApiGatewayRunner api.properties request.http [response.http]
 */
public class ApiGatewayRunner {

	static final String[] API_KEYS = {"apiId", "sysId", "sysNm", "inFmt", "outFmt", "inComnParam", "outComnParam"};

	public static void main(String[] args) throws IOException {
		AnnotationConfigApplicationContext context = start();
		Properties api = new Properties();
		try (Reader reader = new FileReader(args[0], StandardCharsets.UTF_8)) {
			api.load(reader);
		}
		byte[] response = args.length > 2 ? Files.readAllBytes(Paths.get(args[2])) : null;
		TransactionCus transaction = transaction(api, Files.readAllBytes(Paths.get(args[1])), response);
		ApiErrorHandler.putErrBuilder(api.getProperty("inFmt"), (transactionCus, errCd, errMsg) -> System.out.println("errMsgBuilder : " + errCd + " " + errMsg));

		boolean result = step(context, "REQ.ApiInputParser", transaction);
		if (result && response != null) {
			result = step(context, "RES.KtApiOutputParser", transaction);
		}
		if (!result) {
			step(context, "Err.ApiErrorHandler", transaction);
		}
		if (transaction.getErr() != null) {
			System.out.println("error : " + transaction.getRsltCd() + " " + transaction.getErrLevel() + " " + transaction.getErr().getErrCd() + " " + transaction.getErr().getErrMsg() + " (" + transaction.getErrSttusCd() + ")");
		}
		System.out.println("txId : " + transaction.getComn().getTxId());
		System.out.println("cstmLog : " + transaction.getCstmLog());
		System.out.println("data : " + transaction.getData());
		context.close();
	}

	/**
	 * application.properties 를 읽어 custom 패키지의 bean 을 만들고 RouteHandler 마다 init() 호출
	 */
	public static AnnotationConfigApplicationContext start() throws IOException {
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		context.getEnvironment().getPropertySources().addFirst(new ResourcePropertySource("classpath:application.properties"));
		context.scan("com.garvitix.act.apigw.filter.handler.custom");
		context.refresh();
		context.getBeansOfType(RouteHandler.class).values().forEach(RouteHandler::init);
		return context;
	}

	static boolean step(AnnotationConfigApplicationContext context, String beanName, TransactionCus transaction) {
		boolean result = context.getBean(beanName, RouteHandler.class).process(transaction);
		System.out.println(beanName + " : " + result);
		return result;
	}

	/**
	 * API 정의(properties), raw HTTP 요청, raw HTTP 응답(없으면 null)으로 트랜잭션 생성. The API keys
	 * other than API_KEYS are handler options, and the system is registered with SystemFactory.
	 */
	public static TransactionCus transaction(Properties api, byte[] request, byte[] response) {
		Map<String, Object> hndlrOptn = new HashMap<String, Object>();
		api.stringPropertyNames().stream().filter(key -> !Arrays.asList(API_KEYS).contains(key)).forEach(key -> hndlrOptn.put(key, api.getProperty(key)));
		Atrib atrib = new Atrib(api.getProperty("inFmt"), api.getProperty("outFmt"), api.getProperty("inComnParam"), api.getProperty("outComnParam"));
		AdmApiDply admApiDply = new AdmApiDply(api.getProperty("apiId"), api.getProperty("sysId"), atrib, hndlrOptn);
		SystemFactory.putSystem(api.getProperty("sysId"), new AdmSys(api.getProperty("sysNm")));

		HttpHeaders reqHeader = new HttpHeaders();
		String[] requestLine = readMessage(request, reqHeader);
		MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<String, String>();
		UriComponentsBuilder.fromUriString(requestLine[1]).build().getQueryParams().forEach((key, values) -> values.forEach(value -> queryParams.add(key, value == null ? null : UriUtils.decode(value, StandardCharsets.UTF_8))));
		RequestCus reqCus = new RequestCus(requestLine[0], reqHeader, queryParams, body(request));

		ResponseCus resCus = null;
		if (response != null) {
			HttpHeaders resHeader = new HttpHeaders();
			String[] statusLine = readMessage(response, resHeader);
			resCus = new ResponseCus(HttpStatus.valueOf(Integer.parseInt(statusLine[1])), resHeader, body(response));
		}

		String txId = reqHeader.getFirst(Constants.TX_ID_HEADER_NAME);
		CommonCus comn = new CommonCus(admApiDply, txId != null ? txId : UUID.randomUUID().toString());
		return new TransactionCus(comn, reqCus, resCus);
	}

	/**
	 * 시작줄과 헤더(빈 줄 전까지)를 읽어 헤더는 headers 에 넣고, 시작줄을 공백으로 나누어 돌려준다.
	 */
	static String[] readMessage(byte[] message, HttpHeaders headers) {
		String[] lines = new String(message, 0, headEnd(message), StandardCharsets.ISO_8859_1).split("\r?\n");
		for (int i = 1; i < lines.length; i++) {
			int colon = lines[i].indexOf(':');
			if (colon > 0) {
				headers.add(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
			}
		}
		return lines[0].split(" ", 3);
	}

	/**
	 * 빈 줄 뒤의 body bytes (있는 그대로)
	 */
	static byte[] body(byte[] message) {
		int end = headEnd(message);
		int start = Math.min(message.length, end + (end + 1 < message.length && message[end] == '\r' ? 4 : 2));
		return Arrays.copyOfRange(message, start, message.length);
	}

	/**
	 * 헤더 끝(빈 줄 앞의 줄바꿈) 위치, 빈 줄이 없으면 메시지 길이
	 */
	static int headEnd(byte[] message) {
		for (int i = 0; i + 1 < message.length; i++) {
			if (message[i] == '\n' && message[i + 1] == '\n') {
				return i;
			}
			if (message[i] == '\r' && i + 3 < message.length && message[i + 1] == '\n' && message[i + 2] == '\r' && message[i + 3] == '\n') {
				return i;
			}
		}
		return message.length;
	}
}
