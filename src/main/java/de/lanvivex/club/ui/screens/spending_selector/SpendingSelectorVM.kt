/*
 * Loads lists of spending categories from a repository in coroutines and funnels them into one
 * shared output stream. Each load method launches on `scope` with the handler context and posts
 * one kind of list to its own private LiveData. The mediator copies whichever source changed last
 * into `resultLive`, so observers see only the latest list, not which method produced it. Two more
 * streams, `pairLive` and `toggleLive`, carry a parent and subcategory pair and a single item
 * whose subcategory flag has been refreshed.
 */
package de.lanvivex.club.ui.screens.spending_selector

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import de.lanvivex.club.ui.models.SpendingCategoryItem
import de.lanvivex.club.ui.screens.base.BaseViewModel
import app.sync.SpendingCategoryRepository2
import java.io.InputStream
import kotlinx.coroutines.launch

/**
 * The view model keeps no copy of the data between calls, so each load method queries the
 * repository again.
 */
class SpendingSelectorVM(private val spendingSelectorUseCase: SpendingCategoryRepository2) :
    BaseViewModel() {

    /**
     * These lists are created lazily, but `init` touches every one of them, so all exist as soon
     * as the view model is built.
     */
    private val rootLive by lazy { MutableLiveData<List<SpendingCategoryItem>>() }
    private val subcategoriesLive by lazy { MutableLiveData<List<SpendingCategoryItem>>() }
    private val categoriesLive by lazy { MutableLiveData<List<SpendingCategoryItem>>() }
    private val selectedLive by lazy { MutableLiveData<List<SpendingCategoryItem>>() }
    private val filteredLive by lazy { MutableLiveData<List<SpendingCategoryItem>>() }
    private val countLive by lazy { MutableLiveData<List<SpendingCategoryItem>>() }
    private val totalLive by lazy { MutableLiveData<List<SpendingCategoryItem>>() }
    private val summaryLive by lazy { MutableLiveData<List<SpendingCategoryItem>>() }
    val pairLive by lazy { MutableLiveData<Pair<SpendingCategoryItem, SpendingCategoryItem>>() }
    val toggleLive by lazy { MutableLiveData<SpendingCategoryItem>() }
    /**
     * If two loads run at the same time, the list whose value reaches the mediator later replaces
     * the earlier one.
     */
    val resultLive by lazy { MediatorLiveData<List<SpendingCategoryItem>>() }

    // The context the loads launch in.
    private val dispatcher get() = exceptionHandler

    // Every category list source is forwarded into the single result stream.
    init {
        // Each source is forwarded unchanged, and `setValue` works here because MediatorLiveData
        // runs source callbacks on the main thread.
        resultLive.addSource(rootLive) { data ->
            resultLive.setValue(data)
        }
        resultLive.addSource(subcategoriesLive) { data ->
            resultLive.setValue(data)
        }
        resultLive.addSource(categoriesLive) { data ->
            resultLive.setValue(data)
        }
        resultLive.addSource(selectedLive) { data ->
            resultLive.setValue(data)
        }
        resultLive.addSource(filteredLive) { data ->
            resultLive.setValue(data)
        }
        resultLive.addSource(countLive) { data ->
            resultLive.setValue(data)
        }
        resultLive.addSource(totalLive) { data ->
            resultLive.setValue(data)
        }
        resultLive.addSource(summaryLive) { data ->
            resultLive.setValue(data)
        }
    }

    fun loadRootCategories() {
        // `postValue` is used because the coroutine may run off the main thread, and `postValue`
        // can be called from any thread.
        scope.launch(dispatcher) {
            rootLive.postValue(spendingSelectorUseCase.loadCategories())
        }
    }

    fun selectSubcategory(parentId: Long, subcategory: SpendingCategoryItem) {
        scope.launch(dispatcher) {
            // The whole category list is fetched again and searched by id, so with `parentId` 5
            // only the item whose id is 5 is paired with `subcategory`.
            val parent = spendingSelectorUseCase.loadCategories().firstOrNull { it.id == parentId }

            // Only an existing parent category is marked and emitted together with the subcategory.
            if (parent != null) {
                parent.hasSubcategories = true
                pairLive.postValue(parent to subcategory)
            }
        }
    }

    /**
     * A null `parentId` is passed to the repository unchanged.
     */
    fun loadSubcategories(parentId: Long?) {
        scope.launch(dispatcher) {
            subcategoriesLive.postValue(spendingSelectorUseCase.loadCategoriesByParent(parentId))
        }
    }

    fun loadSelected() {
        scope.launch(dispatcher) {
            selectedLive.postValue(spendingSelectorUseCase.loadRecentCategories())
        }
    }

    fun loadCount() {
        scope.launch(dispatcher) {
            countLive.postValue(spendingSelectorUseCase.loadLocalCategories())
        }
    }

    fun loadTotal() {
        scope.launch(dispatcher) {
            totalLive.postValue(spendingSelectorUseCase.loadRemoteCategories())
        }
    }

    fun loadFiltered() {
        scope.launch(dispatcher) {
            filteredLive.postValue(spendingSelectorUseCase.loadPopularCategories())
        }
    }

    fun loadSummary() {
        scope.launch(dispatcher) {
            summaryLive.postValue(spendingSelectorUseCase.loadFeaturedCategories())
        }
    }

    fun loadCategories() {
        scope.launch(dispatcher) {
            categoriesLive.postValue(spendingSelectorUseCase.loadCategoryDetails())
        }
    }

    fun toggleSelection(item: SpendingCategoryItem) {
        scope.launch(dispatcher) {
            // This sets the flag on the caller's own item object before posting it, so anything
            // else holding that same instance sees the new value.
            item.hasSubcategories = spendingSelectorUseCase.hasItemsForCategory(item.id)
            toggleLive.postValue(item)
        }
    }

    /**
     * Runs on the calling thread, outside the coroutine scope, and gives an empty list for a null
     * stream.
     */
    fun parseCategories(data: InputStream?) = data?.let(spendingSelectorUseCase::parseCategories).orEmpty()
}
