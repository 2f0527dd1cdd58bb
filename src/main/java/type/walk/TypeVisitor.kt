/*
 * One class serves several roles chosen by kind, with data holding a different object per role. A
 * HashSet drives visit, a bounded ArrayDeque backs offer for kind 9, a ConcurrentHashMap of
 * entries is built for kind 6, a Producer lambda serves produce for kind 4, and an ArrayList
 * serves getEntries, isTrivial and kind 3's toString. Each method casts data without checking, so
 * calling one whose type does not match what the constructor stored throws ClassCastException.
 * Subclasses supply the visit callbacks and the abstract handle and describe.
 */
package type.walk

import com.google.common.collect.Sets

import androidx.work.impl.model.i_2
import entries.ValueEntry
import functions.Producer
import keys.PoolKey
import loading.LoaderFactory
import registry.Entry
import results.Outcome
import util.CharTables

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.internal.Lambda

abstract class TypeVisitor : ValueList, LoaderFactory {

    // Selects which behaviour this instance provides and how [data] is interpreted.
    @JvmField
    val kind: Int

    /**
     * The runtime type of data depends on the constructor used. Every method below casts it to the
     * type it expects.
     */
    @JvmField
    var data: Any? = null

    constructor(kind: Int, data: Any?) {
        this.kind = kind
        this.data = data
    }

    // The flag is not used; [data] stays null.
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(producer: Producer) {
        kind = 4
        data = producer as Lambda<*>
    }

    /**
     * Kind 9 gets a deque whose capacity matches offer's limit of 20, and every other kind gets
     * the HashSet that visit records seen types in.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                // Reading the table makes sure its class is loaded.
                CharTables.table
                data = ArrayDeque<Any?>(20)
            }
            else -> data = Sets.newHashSet<Any?>()
        }
    }

    /**
     * Entries are keyed by entry.key(), so a later entry with a duplicate key replaces an earlier
     * one. ConcurrentHashMap throws NullPointerException for a null key or entry.
     */
    constructor(entries: Array<Entry>) {
        kind = 6
        data = ConcurrentHashMap<Any?, Any?>(entries.size)
        for (entry in entries) {
            (data as ConcurrentHashMap<Any?, Any?>).put(entry.key(), entry)
        }
    }

    override fun getEntries(): List<*> {
        return data as ArrayList<*>
    }

    /**
     * The result is true for an empty list or exactly one static entry. Two entries give false
     * even if both are static.
     */
    override fun isTrivial(): Boolean {
        val entries = data as ArrayList<*>
        return entries.isEmpty() || entries.size == 1 && (entries[0] as ValueEntry).isStatic()
    }

    fun produce(): Outcome {
        return ((data as Lambda<*>) as Producer).invoke() as Outcome
    }

    /**
     * The pool holds at most 20 keys, and a 21st offer is dropped silently.
     */
    fun offer(key: PoolKey) {
        val pool = data as ArrayDeque<PoolKey>
        if (pool.size < 20) {
            pool.offer(key)
        }
    }

    /**
     * The type is added to the set before dispatch, so each type is handled at most once per
     * instance and a callback that reaches the same type again does not re-enter it. Null types
     * are skipped. If a callback throws, the type is removed so a later visit can retry it, and
     * the error is rethrown.
     */
    fun visit(vararg types: Type?) {
        for (type in types) {
            if (type != null) {
                val visited = data as HashSet<Type>
                if (visited.add(type)) {
                    try {
                        if (type is TypeVariable<*>) {
                            visitTypeVariable(type)
                        } else if (type is WildcardType) {
                            visitWildcard(type)
                        } else if (type is ParameterizedType) {
                            visitParameterizedType(type)
                        } else if (type is Class<*>) {
                            visitClass(type)
                        } else {
                            if (type !is GenericArrayType) {
                                // Any Type that is not one of the five handled kinds throws
                                // AssertionError, and the catch below first removes it from the
                                // set.
                                throw AssertionError("Unknown type: $type")
                            }
                            visitGenericArray(type)
                        }
                    } catch (e: Throwable) {
                        visited.remove(type)
                        throw e
                    }
                }
            }
        }
    }

    /**
     * The loader is built from data alone, which must be a LoadSource.
     */
    override fun build(registry: LoaderRegistry): Loader {
        return DelegatingLoader(2, data as LoadSource)
    }

    open fun visitClass(t: Class<*>) {}

    open fun visitGenericArray(t: GenericArrayType) {}

    open fun visitParameterizedType(t: ParameterizedType) {}

    /**
     * Kind 3 prints "values=" followed by the list, for example "values=[a, b]", or an empty
     * string when the list is empty. Other kinds use the default toString.
     */
    override fun toString(): String {
        when (kind) {
            3 -> {
                val builder = StringBuilder()
                val entries = data as ArrayList<*>
                if (!entries.isEmpty()) {
                    builder.append("values=")
                    builder.append(Arrays.toString(entries.toArray()))
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }

    abstract fun handle(model: i_2)

    abstract fun describe(): String

    abstract fun visitTypeVariable(t: TypeVariable<*>)

    abstract fun visitWildcard(t: WildcardType)

}
