package adapters

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import de.lanvivex.club.data.models.remote.CarRequest

/**
 * Writes a CarRequest under its serialized names with its null fields kept as JSON nulls, so that
 * an edit can clear a value on the server; reading is Gson's own.
 */
class CarRequestAdapter : TypeAdapter<CarRequest>() {
    private val delegate = Gson().getAdapter(CarRequest::class.java)

    override fun write(out: JsonWriter, value: CarRequest?) {
        val serializeNulls = out.serializeNulls
        out.serializeNulls = true
        delegate.write(out, value)
        out.serializeNulls = serializeNulls
    }

    override fun read(input: JsonReader): CarRequest? = delegate.read(input)
}
