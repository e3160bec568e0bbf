package com.calberio.repository.core.layouts.data
