/*
 * Persists mock response mappings as one JSON file in the app's files directory, holding a
 * sortPreference name and a mappings array. Every read goes through loadMappings, which reparses
 * the file on each call and also accepts a bare JSON array, filling absent timestamps with the
 * load time. Each write rebuilds the whole file: saveMappings keeps the stored sort preference,
 * while saveSortPreference rewrites the current mappings under a new one. Deletes, upsertMapping
 * and mergeMappings all load the full list, replace entries keyed by requestName (upsert also by
 * API interface and method name) and save the result.
 */
package mock

import android.content.Context

import au.com.valrevan.mock.model.MockResponseMapping
import au.com.valrevan.mock.model.SortType

import java.io.File

import org.json.JSONArray
import org.json.JSONObject

open class MockResponseStore(private val context: Context) {

    companion object

    /**
     * The path is built afresh on each call and no content is cached, so every method sees the
     * file as last written.
     */
    private fun getMappingsFile(): File {
        return File(context.filesDir, "mock_response_mappings.json")
    }

    /**
     * Searches a freshly loaded list, and if names repeat in the file the first one in file order
     * wins.
     */
    open fun findMappingByRequestName(requestName: String): MockResponseMapping? {
        val mappings = loadMappings()
        return mappings.find { it.requestName == requestName }
    }

     /**
      * Both names must be equal, and a mapping stored without API names holds null, so it never
      * matches these non-null arguments.
      */
     fun findMappingByApi(apiInterfaceName: String, apiMethodName: String): MockResponseMapping? {
         return loadMappings().find { 
             it.apiInterfaceName == apiInterfaceName && it.apiMethodName == apiMethodName
         }
    }

    /**
     * Returns an empty list when the file is missing or parses in neither format; one malformed
     * entry discards the whole result, because the failed object parse falls to the array parse,
     * which also throws on object content.
     */
    open fun loadMappings(): List<MockResponseMapping> {
        if (!getMappingsFile().exists()) return emptyList()

        val mappings = mutableListOf<MockResponseMapping>()
        
        try {
            // Read content file
            val content = getMappingsFile().readText()
            
            try {
                // Try to parse as new format (JSONObject with sortPreference and mappings)
                val json = JSONObject(content)
                val mappingsArray = json.getJSONArray("mappings")
                
                for (i in 0 until mappingsArray.length()) {
                    val obj = mappingsArray.getJSONObject(i)
                    // Missing timestamps default to the time this entry is read, so such entries
                    // appear created and modified just now.
                    val now = System.currentTimeMillis()
                    // Absent or empty API names become null, the same form saveMappings omits when
                    // writing.
                    mappings.add(MockResponseMapping(
                        requestName = obj.getString("requestName"),
                        selectedOption = obj.getString("selectedOption"),
                        delayMs = obj.getInt("delayMs"),
                        createdTimeStamp = obj.optLong("createdTimeStamp", now),
                        modifiedTimeStamp = obj.optLong("modifiedTimeStamp", now),
                        apiInterfaceName = obj.optString("apiInterfaceName").takeIf { it.isNotEmpty() },
                        apiMethodName = obj.optString("apiMethodName").takeIf { it.isNotEmpty() }
                    ))
                }
            } catch (e: Exception) {
                // Fallback to legacy format (JSONArray)
                val jsonArray = JSONArray(content)
                // Legacy entries carry no timestamps, so all of them share this one load time.
                val now = System.currentTimeMillis()
                for (i in 0 until jsonArray.length()) {
                    val json = jsonArray.getJSONObject(i)
                    mappings.add(MockResponseMapping(
                        requestName = json.getString("requestName"),
                        selectedOption = json.getString("selectedOption"),
                        delayMs = json.getInt("delayMs"),
                        createdTimeStamp = now,
                        modifiedTimeStamp = now,
                        apiInterfaceName = json.optString("apiInterfaceName").takeIf { it.isNotEmpty() },
                        apiMethodName = json.optString("apiMethodName").takeIf { it.isNotEmpty() }
                    ))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return emptyList()
        }
        
        return mappings
    }

    /**
     * Falls back to CREATED_TIME when the file is missing, holds a legacy array, lacks the key, or
     * names no SortType constant (valueOf throws).
     */
    open fun getSortPreference(): SortType {
        if (!getMappingsFile().exists()) return SortType.CREATED_TIME
        try {
            val content = getMappingsFile().readText()
            val json = JSONObject(content)
            val sortName = json.optString("sortPreference", SortType.CREATED_TIME.name)
            return SortType.valueOf(sortName)
        } catch (e: Exception) {
            return SortType.CREATED_TIME
        }
    }

    /**
     * Legacy-format mappings are written back here in the object format, carrying the timestamps
     * they were given on load.
     */
    fun saveSortPreference(sortType: SortType) {
        val mappings = loadMappings()
        val mappingsArray = JSONArray()

        mappings.forEach { mapping ->
            val json = JSONObject().apply {
                put("requestName", mapping.requestName)
                put("selectedOption", mapping.selectedOption)
                put("delayMs", mapping.delayMs)
                put("createdTimeStamp", mapping.createdTimeStamp)
                put("modifiedTimeStamp", mapping.modifiedTimeStamp)
                // Null API names are left out rather than written, and loadMappings reads them
                // back as null.
                mapping.apiInterfaceName?.let { put("apiInterfaceName", it) }
                mapping.apiMethodName?.let { put("apiMethodName", it) }
            }
            mappingsArray.put(json)
        }

        val root = JSONObject().apply {
            put("sortPreference", sortType.name)
            put("mappings", mappingsArray)
        }

        getMappingsFile().writeText(root.toString())
    }

    fun deleteMappingByRequestName(requestName: String) {
        // Removes every entry with that name, duplicates included; an unknown name still rewrites
        // the file in the object format.
        val mappings = loadMappings().filter { it.requestName != requestName }
        saveMappings(mappings)
    }

    fun deleteMappingsByRequestNames(requestNames: List<String>) {
        val mappings = loadMappings().filterNot { it.requestName in requestNames }
        saveMappings(mappings)
    }

    /**
     * Worked case: stored "getUser" has API Svc.get and the incoming verified "getUserV2" has the
     * same API. existingByName is null and existingByApi is "getUser", so the result is named
     * "getUserV2" with the created time of "getUser". The filter then drops "getUser" by its old
     * name and by API before the new entry is added.
     */
    fun upsertMapping(mapping: MockResponseMapping) {
        val allMappings = loadMappings()
        
        // Find existing by requestName, otherwise by API
        // A mapping without both API names matches no other entry by API.
        fun sameApi(other: MockResponseMapping) =
            mapping.apiInterfaceName != null && mapping.apiMethodName != null &&
                other.apiInterfaceName == mapping.apiInterfaceName && other.apiMethodName == mapping.apiMethodName

        val existingByName = allMappings.find { it.requestName == mapping.requestName }
        val existingByApi = allMappings.find { sameApi(it) }
        
        val now = System.currentTimeMillis()
        // Name match takes precedence. If the name matches entry A and the API matches entry B, A
        // supplies the timestamp and fallback name, and B is still removed below through sameApi.
        val targetExisting = existingByName ?: existingByApi
        
        // An unverified name gives way to the stored one, so a rename only happens when
        // isRequestNameVerified is set; a new mapping keeps the createdTimeStamp the caller
        // supplied.
        val finalMapping = if (targetExisting != null) {
            // If we're updating an existing API/Mapping, we keep the original createdTimeStamp
            // and only take the new requestName if it is verified.
            mapping.copy(
                requestName = if (mapping.isRequestNameVerified) mapping.requestName else targetExisting.requestName,
                createdTimeStamp = targetExisting.createdTimeStamp,
                modifiedTimeStamp = now
            )
        } else {
            // New mapping
            mapping.copy(
                modifiedTimeStamp = now
            )
        }
        
        // Remove ALL potential conflicting entries (by name or by API)
        val filteredMappings = allMappings.filterNot { 
            // Also clears the replaced entry's old name, so a verified rename leaves no stale
            // entry under the previous name.
            it.requestName == finalMapping.requestName || 
            (targetExisting != null && it.requestName == targetExisting.requestName) ||
            sameApi(it)
        }.toMutableList()
        
        // Appended last, so an updated entry moves to the end of file order.
        filteredMappings.add(finalMapping)
        saveMappings(filteredMappings)
    }

    private fun saveMappings(mappings: List<MockResponseMapping>) {
        // The stored preference is read first so that rewriting the mappings does not reset it to
        // the default.
        val sortType = getSortPreference()
        val mappingsArray = JSONArray()
        
        mappings.forEach { mapping ->
            val json = JSONObject().apply {
                put("requestName", mapping.requestName)
                put("selectedOption", mapping.selectedOption)
                put("delayMs", mapping.delayMs)
                put("createdTimeStamp", mapping.createdTimeStamp)
                put("modifiedTimeStamp", mapping.modifiedTimeStamp)
                mapping.apiInterfaceName?.let { put("apiInterfaceName", it) }
                mapping.apiMethodName?.let { put("apiMethodName", it) }
            }
            mappingsArray.put(json)
        }

        val root = JSONObject().apply {
            put("sortPreference", sortType.name)
            put("mappings", mappingsArray)
        }
        
        // Write content file
        getMappingsFile().writeText(root.toString())
    }

    fun mergeMappings(newMappings: List<MockResponseMapping>) {
        // An empty list returns before the file is read or rewritten.
        if (newMappings.isEmpty()) return

        // The last incoming mapping per requestName wins
        val uniqueNewMappings = newMappings.associateBy { it.requestName }.values.toList()
        val currentMappings = loadMappings()
        // associateBy keeps the last stored entry per name if the file holds duplicates.
        val currentMap = currentMappings.associateBy { it.requestName }
        val finalToSave = uniqueNewMappings.map { newMapping ->
            val existing = currentMap[newMapping.requestName]
            // Unlike upsertMapping, matching is by requestName only, so stored entries that share
            // an API but not a name are kept alongside the incoming ones.
            if (existing != null) {
                // Preserve created timestamp, update modified
                newMapping.copy(
                    createdTimeStamp = existing.createdTimeStamp,
                    modifiedTimeStamp = System.currentTimeMillis()
                )
            } else {
                // New mapping
                newMapping.copy(
                    modifiedTimeStamp = System.currentTimeMillis()
                )
            }
        }
        // Remove any previous versions of these requests from the store before saving incoming mappings
        val idsToReplace = finalToSave.map { it.requestName }.toSet()
        val untouched = currentMappings.filterNot { it.requestName in idsToReplace }
        // Incoming entries go after the untouched ones, ordered by each name's first appearance in
        // newMappings, since associateBy keeps key insertion order while taking the last value.
        saveMappings(untouched + finalToSave)
    }
}
