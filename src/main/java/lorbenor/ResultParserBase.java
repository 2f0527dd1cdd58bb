/*
 * Abstract base that adds nothing to ZXing's ResultParser; subclasses supply the parsing.
 */
package lorbenor;

import com.google.zxing.client.result.ResultParser;

public abstract class ResultParserBase
  extends ResultParser
{}
