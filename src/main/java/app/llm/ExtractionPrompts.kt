/*
 * Builds the prompt text and system message sent to a language model to pull item, client or
 * business data out of user text. A fixed registry maps each SceneType to a scene object that
 * supplies field requirements, specific rules, an example output and a system message. buildPrompt
 * wraps those pieces around shared general rules and puts the user text last, while
 * getSystemMessage reads only the scene's message.
 */
package app.llm

import com.cyveria.invoice.util.llm.PromptBuilder.SceneType

/**
 * 提取 Prompt 构建器 - 集中管理所有 Prompt 模板
 *
 * 通过策略注册表将 SceneType 映射到对应的 [ExtractionScene] 实现。
 */
object ExtractionPrompts {

    /**
     * Prompt 场景策略注册表
     *
     * SceneType → ExtractionScene 的映射。
     * 新增场景只需在此注册，无需修改 buildPrompt。
     */
    private val PROMPT_SCENES: Map<SceneType, ExtractionScene> = mapOf(
        SceneType.ITEM to ItemExtractionScene,
        SceneType.CLIENT to ClientExtractionScene,
        SceneType.BUSINESS to BusinessExtractionScene
    )

    /**
     * 构建完整提取 Prompt - 纯函数
     *
     * @param sceneType 场景类型
     * @param userText 用户输入文本
     * @return 构建好的完整 Prompt
     * @throws IllegalArgumentException 当 sceneType 未注册时
     */
    fun buildPrompt(sceneType: SceneType, userText: String): String {
        // An unregistered scene type fails here, before any text is built, rather than yielding a
        // prompt with missing sections.
        val scene = PROMPT_SCENES[sceneType]
            ?: throw IllegalArgumentException("Unknown scene type: $sceneType")

        val header = "Extract ${sceneType.label} information from the text below."
        // trimIndent drops the blank first and last lines that the triple-quoted literal opens and
        // closes with.
        val rules = """
=== General Rules ===

1. All numeric fields must return PURE NUMBERS ONLY, without units, currency symbols, or percent signs.
2. Text fields (names, addresses, notes, etc.) must remain in the ORIGINAL LANGUAGE of the input text. Do not translate them.
3. If the speaker corrects a value (e.g., says a number and then changes it), use the LAST mentioned value.
4. If a field is not mentioned in the text, return "" (empty string) for both text and numeric fields.
5. Return ONLY valid JSON, with no explanations, comments, or markdown formatting.
""".trimIndent()

        // Section order is header, field requirements, general rules, specific rules, example,
        // then the user text, separated by blank lines and ending in a newline.
        return "$header\n\n=== Field Requirements ===\n\n${scene.fieldRequirements}\n\n$rules\n\n" +
               "=== Specific Rules ===\n\n${scene.specificRules}\n\n" +
               "=== Example Output ===\n\n${scene.exampleOutput}\n\n" +
               "=== Text ===\n\n$userText\n"
    }

    /**
     * 获取场景的系统消息 - 纯函数
     */
    fun getSystemMessage(sceneType: SceneType): String {
        // Unlike buildPrompt, an unregistered type gets a generic JSON-only message instead of an
        // exception.
        return PROMPT_SCENES[sceneType]?.systemMessage
            ?: "You are an invoice extraction assistant. Return only valid JSON, no explanations."
    }
}
