package com.dev.module_diary.model

import kotlinx.serialization.Serializable

//{"content":"惠风和畅，万象和鸣。","origin":"枕戈待旦","author":"佚名","category":"元夕花灯"}
@Serializable
data class Poem(
    val content: String,
    val origin: String,
    val author: String,
    val category: String
)
