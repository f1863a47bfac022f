// Stand-in for Realm Kotlin's queries (see io/realm/kotlin/Realm.kt). A query filters the stored objects of one
// class with a small subset of the Realm Query Language: comparisons (==, !=, <, <=, >, >=, CONTAINS, BEGINSWITH,
// ENDSWITH, LIKE, each string operator optionally [c]) of properties with $n arguments or literals, joined by
// AND/OR/NOT and parentheses, plus TRUEPREDICATE/FALSEPREDICATE.
package io.realm.kotlin.query

import io.realm.kotlin.Deleteable
import io.realm.kotlin.RealmStore
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

/**
 * Each query string is parsed once into a predicate; query, sort and limit return new queries, and
 * find() filters the stored objects of the class under the store's lock, then sorts, limits and,
 * outside a write, copies them.
 */
enum class Sort { ASCENDING, DESCENDING }

/**
 * Holds a fixed list taken at find(); unlike Realm's results inside a write, it does not change
 * when objects are later added or deleted.
 */
class RealmResults<T> internal constructor(private val items: List<T>) : List<T> by items, Deleteable {
    override fun toString() = items.toString()
}

class RealmSingleQuery<T> internal constructor(private val query: RealmQuery<T>) {
    fun find(): T? = query.find().firstOrNull()
}

class RealmScalarQuery<T> internal constructor(private val value: () -> T) {
    fun find(): T = value()
}

class RealmQuery<T> internal constructor(
    private val store: RealmStore,
    private val clazz: KClass<*>,
    private val filters: List<(Any) -> Boolean>,
    private val live: Boolean,
    private val order: Comparator<Any>? = null,
    private val max: Int? = null
) : Deleteable {

    fun query(filter: String, vararg arguments: Any?): RealmQuery<T> =
        RealmQuery(store, clazz, filters + Filter.parse(filter, arguments), live, order, max)

    fun sort(property: String, sortOrder: Sort = Sort.ASCENDING): RealmQuery<T> {
        val byProperty = Comparator<Any> { a, b ->
            Filter.compare(Filter.property(a, property), Filter.property(b, property))
        }
        val next = if (sortOrder == Sort.ASCENDING) byProperty else byProperty.reversed()
        return RealmQuery(store, clazz, filters, live, order?.thenComparing(next) ?: next, max)
    }

    fun limit(limit: Int): RealmQuery<T> = RealmQuery(store, clazz, filters, live, order, limit)

    fun find(): RealmResults<T> {
        val matches = synchronized(store) {
            var list = store.objects(clazz).filter { obj -> filters.all { it(obj) } }
            if (order != null) list = list.sortedWith(order)
            if (max != null) list = list.take(max)
            // Outside a write each match is a shallow field copy, so the objects it references are
            // the stored ones themselves, not frozen copies as in Realm.
            if (live) list else list.map { RealmStore.copyOf(it) }
        }
        @Suppress("UNCHECKED_CAST")
        return RealmResults(matches as List<T>)
    }

    fun first(): RealmSingleQuery<T> = RealmSingleQuery(this)

    fun count(): RealmScalarQuery<Long> = RealmScalarQuery { find().size.toLong() }
}

/** Parses one query string into a predicate over stored objects. */
internal class Filter private constructor(text: String, private val args: Array<out Any?>) {
    private val tokens = Regex("""\s*(\(|\)|\[c]|==|=|!=|<>|<=|>=|<|>|&&|\|\||!|\$\d+|'(?:[^'\\]|\\.)*'|"(?:[^"\\]|\\.)*"|[^\s()\[\]=!<>&|'"]+)""")
        .findAll(text).map { it.groupValues[1] }.toList()
    private var pos = 0

    private fun peek(): String? = tokens.getOrNull(pos)
    private fun next(): String = tokens.getOrNull(pos++) ?: throw IllegalArgumentException("Unexpected end of query")
    private fun accept(vararg words: String): Boolean =
        (peek()?.let { t -> words.any { it.equals(t, ignoreCase = true) } } == true).also { if (it) pos++ }

    private fun or(): (Any) -> Boolean {
        var left = and()
        while (accept("OR", "||")) { val l = left; val r = and(); left = { l(it) || r(it) } }
        return left
    }

    private fun and(): (Any) -> Boolean {
        var left = not()
        while (accept("AND", "&&")) { val l = left; val r = not(); left = { l(it) && r(it) } }
        return left
    }

    private fun not(): (Any) -> Boolean {
        if (accept("NOT", "!")) { val inner = not(); return { !inner(it) } }
        if (accept("(")) { val inner = or(); require(accept(")")) { "Missing ')'" }; return inner }
        if (accept("TRUEPREDICATE")) return { true }
        if (accept("FALSEPREDICATE")) return { false }
        val left = operand()
        val op = next().uppercase()
        val ignoreCase = accept("[c]")
        val right = operand()
        return { obj -> test(left(obj), op, right(obj), ignoreCase) }
    }

    private fun operand(): (Any) -> Any? {
        val t = next()
        return when {
            t.startsWith("$") -> { val v = args[t.drop(1).toInt()]; { v } }
            t.startsWith("'") || t.startsWith("\"") -> { val v = t.substring(1, t.length - 1).replace(Regex("""\\(.)"""), "$1"); { v } }
            t.equals("true", true) || t.equals("false", true) -> { val v = t.toBoolean(); { v } }
            t.equals("null", true) || t.equals("nil", true) -> { { null } }
            t.first().isDigit() || t.first() == '-' -> { val v: Any = t.toLongOrNull() ?: t.toDouble(); { v } }
            else -> { obj -> property(obj, t) }
        }
    }

    private fun test(a: Any?, op: String, b: Any?, ignoreCase: Boolean): Boolean = when (op) {
        "==", "=" -> equal(a, b, ignoreCase)
        "!=", "<>" -> !equal(a, b, ignoreCase)
        "<" -> a != null && b != null && compare(a, b) < 0
        "<=" -> a != null && b != null && compare(a, b) <= 0
        ">" -> a != null && b != null && compare(a, b) > 0
        ">=" -> a != null && b != null && compare(a, b) >= 0
        "CONTAINS" -> a is String && b is String && a.contains(b, ignoreCase)
        "BEGINSWITH" -> a is String && b is String && a.startsWith(b, ignoreCase)
        "ENDSWITH" -> a is String && b is String && a.endsWith(b, ignoreCase)
        "LIKE" -> a is String && b is String && like(a, b, ignoreCase)
        else -> throw IllegalArgumentException("Unsupported query operator '$op'")
    }

    companion object {
        fun parse(text: String, args: Array<out Any?>): (Any) -> Boolean {
            val filter = Filter(text, args)
            val predicate = filter.or()
            require(filter.peek() == null) { "Unexpected '${filter.peek()}' in query: $text" }
            return predicate
        }

        /**
         * Only a direct field of the object is read; unlike the Realm Query Language, a dotted
         * path through linked objects throws here.
         */
        fun property(obj: Any, name: String): Any? = RealmStore.field(obj.javaClass, name).get(obj)

        private fun equal(a: Any?, b: Any?, ignoreCase: Boolean): Boolean = when {
            a is Number && b is Number -> compare(a, b) == 0
            a is String && b is String -> a.equals(b, ignoreCase)
            else -> a == b
        }

        @Suppress("UNCHECKED_CAST")
        fun compare(a: Any?, b: Any?): Int = when {
            a == null || b == null -> compareValues(a == null, b == null).unaryMinus()
            a is Number && b is Number ->
                if (a is Double || a is Float || b is Double || b is Float) a.toDouble().compareTo(b.toDouble())
                else a.toLong().compareTo(b.toLong())
            else -> (a as Comparable<Any>).compareTo(b)
        }

        /** Realm's LIKE: '*' matches any run of characters, '?' one character. */
        private fun like(text: String, pattern: String, ignoreCase: Boolean): Boolean {
            val regex = pattern.split("*").joinToString(".*") { part ->
                part.split("?").joinToString(".") { Regex.escape(it) }
            }
            val options = if (ignoreCase) setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL) else setOf(RegexOption.DOT_MATCHES_ALL)
            return Regex(regex, options).matches(text)
        }
    }
}
