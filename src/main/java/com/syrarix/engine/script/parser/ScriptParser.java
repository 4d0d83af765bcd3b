/*
 * Translates each input line with the CommandMapper and appends its command, property and value to
 * the Script, keeping input order.
 */
package com.syrarix.engine.script.parser;

import com.syrarix.engine.script.CommandMapper;
import com.syrarix.engine.script.CommandPropertyValue;
import com.syrarix.engine.script.Script;

public class ScriptParser {
	
	public void parse(CommandMapper commandMapper, String[] data, Script script) {
		
		for (int k = 0; k < data.length; k++) {
			CommandPropertyValue commandPropertyValue = commandMapper.translate(data[k]);
			script.add(commandPropertyValue.command, commandPropertyValue.property,
					commandPropertyValue.value);
		}
	}

}
