package list

object ListMover {
    @JvmStatic
    fun <T> moveItem(list: MutableList<T>, fromPosition: Int, toPosition: Int) {
        require(!(toPosition >= list.size)) { "toPposition can not be bigger than the size of the array" }
        require(!(fromPosition >= list.size)) { "fromPosition can not be bigger than the size of the array" }
        if (fromPosition == toPosition) return
        val toMove = list.removeAt(fromPosition)
        // Removal shifts later items left, so inserting at toPosition places the item at its
        // target: 1→3 in [a,b,c,d] gives [a,c,d,b].
        list.add(toPosition, toMove)
    }
}
