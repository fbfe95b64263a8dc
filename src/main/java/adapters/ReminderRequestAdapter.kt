package adapters

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import de.lanvivex.club.data.models.remote.ReminderRequest

/**
 * Writes a ReminderRequest under its serialized names with its null fields kept as JSON nulls, so
 * that an edit can clear a value such as the notes or the period on the server; reading is Gson's
 * own.
 */
class ReminderRequestAdapter : TypeAdapter<ReminderRequest>() {
    private val delegate = Gson().getAdapter(ReminderRequest::class.java)

    override fun write(out: JsonWriter, value: ReminderRequest?) {
        val serializeNulls = out.serializeNulls
        out.serializeNulls = true
        delegate.write(out, value)
        out.serializeNulls = serializeNulls
    }

    override fun read(input: JsonReader): ReminderRequest? = delegate.read(input)
}
