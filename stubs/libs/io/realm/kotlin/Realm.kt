// Stand-in for Realm Kotlin (io.realm.kotlin), which no registry here serves in a form this build can use.
// Only the members the app calls. Objects live in memory, one store per configuration name, kept while the
// process runs (a reopened Realm sees what an earlier one stored); queries are answered from what was stored.
package io.realm.kotlin

import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.TypedRealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import kotlin.reflect.KClass

/** Something a write transaction can delete: an object, a query or its results. */
interface Deleteable

enum class UpdatePolicy { ERROR, ALL }

/** What Realm and MutableRealm share: queries. */
interface TypedRealm {
    val configuration: RealmConfiguration
    fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T>
}

class Realm private constructor(override val configuration: RealmConfiguration) : TypedRealm {
    private val store = RealmStore.of(configuration)
    private var closed = false

    companion object {
        fun open(configuration: RealmConfiguration): Realm = Realm(configuration)
    }

    /** Outside a write, results are detached copies (the real library hands out frozen objects). */
    override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> {
        checkOpen()
        return RealmQuery(store, clazz, listOf(io.realm.kotlin.query.Filter.parse(query, args)), live = false)
    }

    fun <R> writeBlocking(block: MutableRealm.() -> R): R {
        checkOpen()
        return synchronized(store) { MutableRealm(configuration, store).block() }
    }

    suspend fun <R> write(block: MutableRealm.() -> R): R = writeBlocking(block)

    fun close() { closed = true }

    fun isClosed(): Boolean = closed

    private fun checkOpen() = check(!closed) { "Realm has been closed" }
}

/** The Realm inside a write transaction: queries and findLatest hand out the stored (live) objects. */
class MutableRealm internal constructor(
    override val configuration: RealmConfiguration,
    private val store: RealmStore
) : TypedRealm {

    override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> =
        RealmQuery(store, clazz, listOf(io.realm.kotlin.query.Filter.parse(query, args)), live = true)

    fun <T : TypedRealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy = UpdatePolicy.ERROR): T {
        val objects = store.objects(instance::class)
        val existing = store.findSame(instance)
        if (existing != null) {
            require(updatePolicy == UpdatePolicy.ALL) {
                "An object of ${instance::class.simpleName} with the same primary key already exists"
            }
            RealmStore.copyFields(instance, existing)
            @Suppress("UNCHECKED_CAST")
            return existing as T
        }
        val copy = RealmStore.copyOf(instance)
        objects.add(copy)
        return copy
    }

    fun <T : TypedRealmObject> findLatest(obj: T): T? {
        @Suppress("UNCHECKED_CAST")
        return store.findSame(obj) as T?
    }

    fun delete(deleteable: Deleteable) {
        when (deleteable) {
            is RealmQuery<*> -> deleteable.find().toList().forEach { delete(it as Deleteable) }
            is Collection<*> -> deleteable.toList().forEach { delete(it as Deleteable) }
            is TypedRealmObject -> {
                val same = requireNotNull(store.findSame(deleteable)) { "Cannot delete an object that is not stored" }
                store.objects(deleteable::class).removeAll { it === same }
            }
        }
    }

    fun <T : TypedRealmObject> delete(schemaClass: KClass<T>) = store.objects(schemaClass).clear()

    fun deleteAll() = store.clear()
}

/** The in-memory contents of one Realm file: the objects of each class. */
internal class RealmStore {
    private val byClass = HashMap<Class<*>, MutableList<Any>>()

    fun objects(clazz: KClass<*>): MutableList<Any> = synchronized(this) { byClass.getOrPut(clazz.java) { ArrayList() } }

    fun clear() = synchronized(this) { byClass.clear() }

    /** The stored object with the same primary key as [obj] (or [obj] itself, for classes without one). */
    fun findSame(obj: Any): Any? = synchronized(this) {
        val objects = objects(obj::class)
        val key = primaryKey(obj.javaClass) ?: return objects.firstOrNull { it === obj }
        val value = key.get(obj)
        objects.firstOrNull { it === obj || key.get(it) == value }
    }

    companion object {
        private val stores = HashMap<String, RealmStore>()

        fun of(configuration: RealmConfiguration): RealmStore =
            synchronized(stores) { stores.getOrPut(configuration.name) { RealmStore() } }

        private val fieldCache = java.util.concurrent.ConcurrentHashMap<Class<*>, List<Field>>()

        fun fields(clazz: Class<*>): List<Field> = fieldCache.getOrPut(clazz) {
            generateSequence(clazz) { it.superclass }.takeWhile { it != Any::class.java }
                .flatMap { it.declaredFields.asSequence() }
                .filter { !Modifier.isStatic(it.modifiers) }
                .onEach { it.isAccessible = true }
                .toList()
        }

        fun field(clazz: Class<*>, name: String): Field =
            fields(clazz).firstOrNull { it.name == name }
                ?: throw IllegalArgumentException("'${clazz.simpleName}' has no property '$name'")

        fun primaryKey(clazz: Class<*>): Field? = fields(clazz).firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }

        fun copyFields(from: Any, to: Any) = fields(from.javaClass).forEach { it.set(to, it.get(from)) }

        /** Realm model classes have a no-argument constructor, as the real library demands. */
        fun <T : Any> copyOf(obj: T): T {
            val constructor = obj.javaClass.getDeclaredConstructor().apply { isAccessible = true }
            return constructor.newInstance().also { copyFields(obj, it) }
        }
    }
}
