/*
 * Checks that init stores the token params in state shared by all instances, so the last init
 * wins, while each instance keeps its own id.
 */
package com.garvitix.act.apigw.filter.handler.custom.util.pl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import org.junit.jupiter.api.Test;

class TokenParameterTest {

	@Test
	void initReplacesSharedTokenParams() throws Exception {
		TokenParameter first = new TokenParameter();
		first.init("token-1", Map.of("a", "1"));
		new TokenParameter().init("token-2", Map.of("b", "2"));
		assertEquals("token-1", first.getId());
		assertEquals(TokenParameter.class, first.getType());
		assertEquals(Map.of("b", "2"), TokenParameter.getTokenParam());

		// A null map makes init throw, and the shared params are left empty rather than restored.
		assertThrows(ResourceInitializationFailedException.class, () -> first.init("token-3", null));
		assertEquals(Map.of(), TokenParameter.getTokenParam());
	}
}
