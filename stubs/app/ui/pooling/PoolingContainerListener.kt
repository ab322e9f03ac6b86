// Stands for androidx.customview.poolingcontainer.PoolingContainerListener.
package app.ui.pooling

typealias PoolingContainerListener = androidx.customview.poolingcontainer.PoolingContainerListener
