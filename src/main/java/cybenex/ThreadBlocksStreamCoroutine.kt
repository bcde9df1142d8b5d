/*
 * Reads a trace dump lazily and feeds each line of the thread section to the parser's block
 * builder and readBlock.
 */
package cybenex

import java.io.InputStream

internal suspend fun SequenceScope<JvmThreadData<BgMetadata>>.threadBlocks(
    stream: InputStream,
    parser: ThreadBlocksStream
) {
    stream.bufferedReader().use { reader ->
        val blockBuilder = parser.getThreadBlockBuilder()
        // dropWhile keeps the header line itself, so filterNot removes it.
        reader.lineSequence()
            .dropWhile(NotDalvikHeaderFilter)
            .takeWhile(EndOfTraceFilter)
            .filterNot(DalvikHeaderFilter)
            .onEach(LineAppender(blockBuilder))
            .forEach { line ->
                with(parser) { readBlock(line) }
            }
    }
}
